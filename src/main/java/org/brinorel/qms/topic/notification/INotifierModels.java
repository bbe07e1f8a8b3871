package org.brinorel.qms.topic.notification;

import org.apache.commons.lang.math.RandomUtils;

/**
 * Notification type keys. TOPIC, QUESTION, ROW and ANSWER are random
 * values generated when the interface is loaded.
 *
 */
public interface INotifierModels {
	
	/**
	 * Each key is drawn afresh when the interface loads, so values differ between runs and cannot
	 * be compared across them.
	 */
	public static final String TOPIC 	= Double.toString(RandomUtils.nextDouble());
	public static final String QUESTION = Double.toString(RandomUtils.nextDouble());
	public static final String ROW 		= Double.toString(RandomUtils.nextDouble());
	public static final String ANSWER	= Double.toString(RandomUtils.nextDouble());
	
	/**
	 * SESSION alone stays the same across loads.
	 */
	public static final String SESSION	= "3.14159";
}
