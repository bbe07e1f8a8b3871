/*
 * Checked topic error that wraps a cause under TopicException's fixed default message.
 */
package org.brinorel.qms.topic.exception;

public class ConcurrentModificationException extends TopicException {

	private static final long serialVersionUID = 1L;

	public ConcurrentModificationException(Throwable exception) {
		super(exception);
	}
}
