package org.brinorel.qms.database;

/**
 * The embedded database of a perspective. Nothing here connects: callers read its configuration.
 */
public class EmbeddedDatabase {

	private final IDatabaseConfiguration configuration;

	public EmbeddedDatabase(IDatabaseConfiguration configuration) {
		this.configuration = configuration;
	}

	public IDatabaseConfiguration getConfiguration() {
		return configuration;
	}
}
