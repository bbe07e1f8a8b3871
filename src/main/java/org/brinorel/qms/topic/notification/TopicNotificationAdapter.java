package org.brinorel.qms.topic.notification;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;

/**
 * Helper class to simplify the behavior of implementers of NotificationListener
 *
 */
public abstract class TopicNotificationAdapter implements NotificationListener {

	/**
	 * Both callbacks do nothing, so subclasses override only the variant they receive.
	 */
	@SuppressWarnings("unchecked")
	public void notifyChanged(List list) { }

	public void notifyChanged(Notification notification) { }
}
