package org.brinorel.qms.topic.notification;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;

/**
 * Notification Listener Interface
 *
 */
public interface NotificationListener {
	/**
	 * Notify a list change
	 * @param list - the list of notifications
	 */
	public void notifyChanged(List list);	
	/**
	 * Notify a change
	 * @param notification
	 */
	public void notifyChanged(Notification notification);
}
