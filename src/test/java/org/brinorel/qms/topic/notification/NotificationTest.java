/*
 * Checks NotificationManager's registry of listeners, which is keyed by notifier-model strings,
 * and the way NotificationHandler delivers model changes. Each listener appends to the list
 * received, so the order of that list shows which listeners were called and with what. List
 * notifications are recorded as the listener's name joined to the list's text, and Notification
 * objects are recorded as themselves. The manager and the handler are both reached as shared
 * instances.
 */
package org.brinorel.qms.topic.notification;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.brinorel.qms.datamodel.DatamodelPackage;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.topic.ModelTest;
import org.junit.Test;

public class NotificationTest extends ModelTest {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with an empty list.
	 */
	private final List<Object> received = new ArrayList<Object>();

	private NotificationListener listener(String name) {
		return new TopicNotificationAdapter() {
			// Joining a name to a list gives, for example, "first" + [1] = "first[1]".
			public void notifyChanged(List list) { received.add(name + list); }
			public void notifyChanged(Notification notification) { received.add(notification); }
		};
	}

	@Test
	public void notifiesRegisteredListeners() {
		NotificationManager manager = NotificationManager.INSTANCE;
		NotificationListener first = listener("first");
		// This listener removes itself from within its own callback. The expected list holds
		// "second[1]" and no "second[2]", so removal during delivery must work and take effect
		// from the next notification on.
		NotificationListener second = new TopicNotificationAdapter() {
			public void notifyChanged(List list) {
				received.add("second" + list);
				manager.unregisterListener(this, INotifierModels.ROW);
			}
		};
		manager.registerListener(first, INotifierModels.ROW);
		manager.registerListener(second, INotifierModels.ROW);
		// This listener is registered under ANSWER only. Its name never appears in the expected
		// list, which shows that ROW notifications do not reach it.
		manager.registerListener(listener("answer"), INotifierModels.ANSWER);
		manager.notifyListener(INotifierModels.ROW, Arrays.asList(1));
		manager.notifyListener(INotifierModels.ROW, Arrays.asList(2));
		// The change has no notifier and feature id 0. It exists only to be passed through
		// unchanged.
		Notification notification = new ENotificationImpl(null, Notification.SET, 0, null, null);
		// Only "first" is still registered under ROW, and it records the Notification object
		// itself.
		manager.notifyListener(INotifierModels.ROW, notification);
		manager.unregisterListener(first, INotifierModels.ROW);
		// ROW has no listeners left at this point, and SESSION never had one, so [3] and [4] are
		// never recorded.
		manager.notifyListener(INotifierModels.ROW, Arrays.asList(3));
		manager.notifyListener(INotifierModels.SESSION, Arrays.asList(4));
		// Trace: [1] goes to first and then to second, which removes itself; [2] goes to first;
		// the notification goes to first.
		assertEquals(Arrays.asList("first[1]", "second[1]", "first[2]", notification), received);
	}

	@Test
	public void routesModelChangesByNotifierClass() {
		// Listeners for model changes are keyed by the classifier id of Question, written as a
		// decimal string.
		String questionKey = Integer.toString(DatamodelPackage.eINSTANCE.getEClassifier("Question").getClassifierID());
		NotificationManager.INSTANCE.registerListener(listener("question"), questionKey);
		Question a1 = question("A1");
		// The change adds A1's first answer to its "selected" feature, so its notifier is a
		// Question.
		Notification change = new ENotificationImpl((InternalEObject) a1, Notification.ADD, a1.eClass().getEStructuralFeature("selected"), null, a1.getAnswer().get(0));
		NotificationHandler.getInstance().handleNotification(change);
		// The notifier here is a Category, so the Question listener receives nothing and only the
		// first change is expected.
		NotificationHandler.getInstance().handleNotification(new ENotificationImpl((InternalEObject) topic.getCategory().get(0), Notification.SET, 0, null, null));
		assertEquals(Arrays.asList(change), received);
	}
}
