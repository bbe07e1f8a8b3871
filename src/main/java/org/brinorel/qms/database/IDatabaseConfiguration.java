/*
 * Source of database settings; here only the schema name.
 */
package org.brinorel.qms.database;

public interface IDatabaseConfiguration {

	String getSchema();
}
