/*
 * Loads database.properties from the classpath root on construction and serves its schema entry.
 */
package org.brinorel.qms.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The embedded database's settings, read from the database.properties resource.
 */
public class DatabaseConfiguration implements IDatabaseConfiguration {

	private final Properties settings = new Properties();

	public DatabaseConfiguration() {
		try (InputStream in = DatabaseConfiguration.class.getResourceAsStream("/database.properties")) {
			settings.load(in);
		} catch (IOException e) {
			// Read errors surface unchecked, so construction fails rather than leaving the
			// settings empty.
			throw new UncheckedIOException(e);
		}
	}

	public String getSchema() {
		return settings.getProperty("schema");
	}
}
