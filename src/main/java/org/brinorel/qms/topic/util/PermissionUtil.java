/*
 * Tracks locks on parts of a topic tree, where each Topic or QMSTopic holds a LockedType whose
 * lists name the locked objects. lock and unlock find the list for an object's kind in the nearest
 * enclosing topic that has one, and they create the LockedType when it is absent. isLocked gathers
 * the locks of the enclosing topic and of every topic further out, then holds if the object or any
 * of its containers is listed. isChildTreeLocked holds if some descendant is listed but the object
 * itself is not.
 */
package org.brinorel.qms.topic.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.Expression;
import org.brinorel.qms.expression.ExpressionFactory;
import org.brinorel.qms.expression.Item;
import org.brinorel.qms.expression.QMSTopic;
import org.brinorel.qms.expression.Statement;
import org.brinorel.qms.topic.LockedType;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;
import org.brinorel.qms.topic.TopicFactory;

public class PermissionUtil {

	public static boolean isLocked(EObject object) {
		return isLockedImplicit(object, getLocks(object));
	}
	
	public static boolean isChildTreeLocked(EObject object) {
		return isChildTreeLocked(object, getLocks(object));
	}
	
	/**
	 * Only these kinds have a lock list, so lock and unlock do nothing for any other object.
	 */
	public static boolean isLockable(EObject object) {
		if (object instanceof Category ||
			object instanceof Question ||
			object instanceof Answer ||
			object instanceof Rule ||
			object instanceof Item ||
			object instanceof Statement ||
			object instanceof Expression)
			return true;
		
		return false;
	}
	
	/**
	 * Climbs containers to the first Topic or QMSTopic and adds the lists of the topics further
	 * out, where a topic of the other kind keeps its locks. Returns an empty list when there is
	 * none or when they have no LockedType.
	 */
	public static List getLocks(EObject object) {
		// Null means the climb has passed the root, so there are no locks.
		if (object == null) 
			return Collections.EMPTY_LIST;

		if (object instanceof Topic) {
			Topic t = (Topic)object;
			LockedType lt = t.getLocked();
			if (lt != null)
				return withOuterLocks(lt.eCrossReferences(), t);
			else 					
				return withOuterLocks(Collections.EMPTY_LIST, t);
		}
		else if (object instanceof QMSTopic) {
			QMSTopic t = (QMSTopic)object;
			org.brinorel.qms.expression.LockedType lt = t.getLocked();
			if (lt != null)
				return withOuterLocks(lt.eCrossReferences(), t);
			else
				return withOuterLocks(Collections.EMPTY_LIST, t);
		}
		else {
			// A non-topic object takes the locks of its enclosing topics, while an object that is
			// itself a topic starts from its own LockedType.
			return getLocks(object.eContainer());
		}
		
	}
	
	/**
	 * Recurses through getLocks to the topics further out. When they have no locks the given list
	 * is returned as is; otherwise a new list is built, so the topic's own list is never modified.
	 */
	private static List withOuterLocks(List locks, EObject topic) {
		List outer = getLocks(topic.eContainer());
		if (outer.isEmpty())
			return locks;

		List all = new ArrayList(locks);
		all.addAll(outer);
		return all;
	}
	
	private static boolean isLockedExact(EObject object, List locks) {
		return locks.contains(object);
	}

	private static boolean isLockedImplicit(EObject object, List locks) {
		if (object == null || locks == null)
			return false;

		if (isLockedExact(object, locks))
			return true;

		return isLockedImplicit(object.eContainer(), locks);
	}
	
	
	
	private static boolean isChildTreeLocked(EObject object, List locks) {
		if (object == null || locks == null)
			return false;

		// A locked object does not count as having a locked child tree, even if some of its
		// descendants are also listed.
		if (isLockedExact(object, locks))
			return false;
		
		// eAllContents visits every descendant at any depth but not the object itself.
		for (TreeIterator it = object.eAllContents(); it.hasNext();) {
			EObject child = (EObject)it.next();
			if (child == null)
				continue;
			if (isLockedExact(child, locks))
				return true;
		}
		
		return false;
	}
	
	public static void unlock(EObject object) {
		if (object == null)
			return;
		
		// Removes the object only from the nearest matching topic's list, so a lock held by an
		// outer topic stays. Finding the list can also create an empty LockedType.
		List lockList = getLockList(object);
		if (lockList != null)
			lockList.remove(object);
	}

	public static void lock(EObject object) {
		if (object == null)
			return;
		
		List lockList = getLockList(object);
		// The contains check keeps each object in a list at most once.
		if (lockList != null)
			if (!lockList.contains(object))
				lockList.add(object);
	}
	
	private static List getLockList(EObject object) {
		if (object == null || !isLockable(object))
			return null;
		
		// Starts at the container, so an object is never looked up in its own LockedType.
		return getLockList(object.eContainer(), object);
	}

	private static List getLockList(EObject container, EObject object) {
		// no enclosing topic
		if (container == null)
			return null;

		if (container instanceof Topic) {
			Topic t = (Topic)container;
			LockedType lt = t.getLocked();
			
			// The LockedType is created before the kind is checked, so an Item under a Topic still
			// leaves an empty LockedType on that Topic.
			if (lt == null) {
				lt = TopicFactory.eINSTANCE.createLockedType();
				t.setLocked(lt);					
			}
			
			if (object instanceof Category)
				return lt.getCategory();
			if (object instanceof Question)
				return lt.getQuestion();
			if (object instanceof Answer)
				return lt.getAnswer();
			if (object instanceof Rule)
				return lt.getRule();
		}
		else if (container instanceof QMSTopic) {
			QMSTopic t = (QMSTopic)container;
			org.brinorel.qms.expression.LockedType lt = t.getLocked();

			if (lt == null) {
				lt = ExpressionFactory.eINSTANCE.createLockedType();
				t.setLocked(lt);
			}
			
			if (object instanceof Item)
				return lt.getItem();
			if (object instanceof Statement)
				return lt.getStatement();
			if (object instanceof Expression)
				return lt.getExpression();
		}

		// Keeps climbing past topics of the wrong kind; for example, an Item inside a Topic nested
		// in a QMSTopic reaches the QMSTopic's item list.
		return getLockList(container.eContainer(), object);
	}
	
}
