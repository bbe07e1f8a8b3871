package org.brinorel.qms.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one embedded database per perspective id, all on the settings read once here.
 */
public class DatabasePlugin {

	private static final DatabasePlugin DEFAULT = new DatabasePlugin();

	private final IDatabaseConfiguration configuration = new DatabaseConfiguration();

	private final Map<String, EmbeddedDatabase> databases = new HashMap<String, EmbeddedDatabase>();

	public static DatabasePlugin getDefault() {
		return DEFAULT;
	}

	public EmbeddedDatabase getEmbeddedDatabase(String perspectiveId) {
		return databases.computeIfAbsent(perspectiveId, id -> new EmbeddedDatabase(configuration));
	}
}
