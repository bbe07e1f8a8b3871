/*
 * Lazily created singleton that forwards an EMF notification to the listeners registered under the
 * notifier's classifier ID, written as a decimal string.
 */
package org.brinorel.qms.topic.notification;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;

public class NotificationHandler {

	private static NotificationHandler INSTANCE;
	
	public static synchronized NotificationHandler getInstance() {
		if (INSTANCE == null)
			INSTANCE =  new NotificationHandler();
		return INSTANCE;
	}
	
	private NotificationHandler() { }
	
	public void handleNotification(Notification notification) {
		// The notifier must be an EObject, because any other notifier makes this cast throw
		// ClassCastException.
		NotificationManager.INSTANCE.notifyListener(Integer.toString(((EObject)notification.getNotifier()).eClass().getClassifierID()), notification);
	}
}
