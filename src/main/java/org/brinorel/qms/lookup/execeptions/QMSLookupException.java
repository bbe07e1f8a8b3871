/*
 * Checked exception carrying only a message, without a cause.
 */
package org.brinorel.qms.lookup.execeptions;

public class QMSLookupException extends Exception {

	private static final long serialVersionUID = 1L;

	public QMSLookupException(String message) {
		super(message);
	}
}
