/*
 * Checked error type for topic processing that extends Throwable directly, so it is outside both
 * the Exception and Error branches.
 */
package org.brinorel.qms.topic.exception;

public class TopicException extends Throwable {

	private static final long serialVersionUID = 7159855842143114114L;

	private static final String TOPIC_EXCEPTION = "[ ERROR ] Exception occured while processing topic request";
	
	public TopicException(String message) {
		super(message);
	}
	
	/**
	 * Keeps the fixed default text as the message instead of taking it from the cause.
	 */
	public TopicException(Throwable exception) {
		super(TOPIC_EXCEPTION, exception);
	}
	
	public TopicException(String message, Throwable exception) {
		super(message, exception);
	}
}
