/*
 * Registry shared by the whole process that maps a type key to its listeners and sends either a
 * list or a single notification to every listener under a key. All registration and dispatch goes
 * through one static map.
 */
package org.brinorel.qms.topic.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;

public class NotificationManager {

	public static final NotificationManager INSTANCE = new NotificationManager();
	
	private NotificationManager() { }
	
	/**
	 * Keys are type strings, such as the classifier IDs that NotificationHandler sends. A key's
	 * list is created on its first registration and stays in the map even after it becomes empty.
	 */
	private static Map<String, List<NotificationListener>> map = new HashMap<String, List<NotificationListener>>();
	
	public void registerListener(NotificationListener listener, String type) {
		List<NotificationListener> listeners = map.get(type);
		if (listeners == null) {
			listeners = new ArrayList<NotificationListener>();
			map.put(type, listeners);
		}
		// Duplicates are not checked, so a listener registered twice for the same type is notified
		// twice.
		listeners.add(listener);
	}
	
	public void unregisterListener(NotificationListener listener, String type) {
		List<NotificationListener> listeners = map.get(type);
		// Removes only the first matching entry, and ignores an unknown type or listener.
		if (listeners != null)
			listeners.remove(listener);
	}

	@SuppressWarnings("unchecked")
	public void notifyListener(String type, List list) {
		List<NotificationListener> listeners = map.get(type);
		// An unknown type or an empty list means there is nothing to do. Iterating a copy lets a
		// listener register or unregister during dispatch without disturbing the loop.
		if (listeners == null || listeners.isEmpty())
			return;
		
		// iterate over a copy of the registered listeners
		listeners = new ArrayList<NotificationListener>(listeners);
		
		// notify the listeners
		for (NotificationListener listener: listeners) {
			listener.notifyChanged(list);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void notifyListener(String type, Notification notification) {
		List<NotificationListener> listeners = map.get(type);
		// Same dispatch as the list variant, but it passes the single notification.
		if (listeners == null || listeners.isEmpty())
			return;
		
		// iterate over a copy of the registered listeners
		listeners = new ArrayList<NotificationListener>(listeners);
		
		// notify the listeners
		for (NotificationListener listener: listeners) {
			listener.notifyChanged(notification);
		}
	}
}
