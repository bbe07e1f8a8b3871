/*
 * Checks PermissionUtil's locks on topic objects and on expression objects. A lock on an object
 * also locks everything it contains. isChildTreeLocked is true for an object that has a locked
 * descendant, and false once the object is itself locked or lies below a lock. On a topic, the
 * locks are kept in order as cross-references of topic.getLocked(). Rows, detached copies and a
 * QMSTopic are not lockable.
 */
package org.brinorel.qms.topic.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.ExpressionPackage;
import org.brinorel.qms.topic.ModelTest;
import org.brinorel.qms.topic.TopicPackage;
import org.junit.Test;

public class PermissionUtilTest extends ModelTest {

	/**
	 * Creates an object of the named class and adds it to the container's many-valued feature.
	 */
	@SuppressWarnings("unchecked")
	private static EObject add(EObject container, String feature, EPackage ePackage, String className) {
		// Creates a dynamic instance and adds it to a many-valued feature. A single-valued feature
		// would fail the cast to List.
		EObject child = EcoreUtil.create((EClass) ePackage.getEClassifier(className));
		((List<EObject>) container.eGet(container.eClass().getEStructuralFeature(feature))).add(child);
		return child;
	}

	@Test
	public void locksTopicObjectsAndWhatTheyContain() {
		Category a = topic.getCategory().get(0);
		Question a2 = question("A2");
		Answer morning = a2.getAnswer().get(0);
		PermissionUtil.lock(a2);
		// Locking A2 twice records one lock, so morning's only locking ancestor is A2.
		PermissionUtil.lock(a2);
		assertEquals(Arrays.asList(a2), PermissionUtil.getLocks(morning));
		assertTrue(PermissionUtil.isLocked(a2) && PermissionUtil.isLocked(question("Mood")));
		assertFalse(PermissionUtil.isLocked(a) || PermissionUtil.isLocked(question("A1")));
		// An ancestor of a locked object has a locked child tree, while the locked object and its
		// descendants do not.
		assertTrue(PermissionUtil.isChildTreeLocked(a) && PermissionUtil.isChildTreeLocked(topic));
		assertFalse(PermissionUtil.isChildTreeLocked(a2) || PermissionUtil.isChildTreeLocked(morning));

		PermissionUtil.lock(morning);
		// Once A2 is unlocked, morning's own lock still covers Mood, and A2 now counts as an
		// ancestor of a lock.
		PermissionUtil.unlock(a2);
		assertFalse(PermissionUtil.isLocked(a2));
		assertTrue(PermissionUtil.isLocked(question("Mood")) && PermissionUtil.isChildTreeLocked(a2));
		PermissionUtil.lock(a);
		// Locking Section A itself makes isChildTreeLocked false for it, even though morning
		// beneath it stays locked.
		assertFalse(PermissionUtil.isChildTreeLocked(a));
		EObject rule = add(topic, "rule", TopicPackage.eINSTANCE, "Rule");
		PermissionUtil.lock(rule);
		// A2's lock is gone, and the remaining locks are listed in the order they were made.
		assertEquals(Arrays.asList(a, morning, rule), topic.getLocked().eCrossReferences());
		assertTrue(PermissionUtil.isLocked(rule));

		EObject row = a2.getRow().get(0);
		PermissionUtil.lock(row);
		// The row cannot be locked, and a detached copy of A1 adds no entry, so the topic still
		// holds the three locks listed above.
		assertFalse(PermissionUtil.isLockable(row));
		PermissionUtil.lock(EcoreUtil.copy(question("A1")));
		assertEquals(3, PermissionUtil.getLocks(topic).size());
	}

	@Test
	public void locksExpressionObjects() {
		EPackage expressions = ExpressionPackage.eINSTANCE;
		// The QMSTopic is created outside any resource, with a statement, an expression and an
		// item nested beneath it.
		EObject qmsTopic = EcoreUtil.create((EClass) expressions.getEClassifier("QMSTopic"));
		EObject statement = add(qmsTopic, "statement", expressions, "Statement");
		EObject expression = add(statement, "expression", expressions, "Expression");
		EObject item = add(expression, "item", expressions, "Item");
		assertTrue(PermissionUtil.getLocks(item).isEmpty());
		PermissionUtil.lock(expression);
		assertTrue(PermissionUtil.isLocked(item) && PermissionUtil.isChildTreeLocked(statement));
		assertFalse(PermissionUtil.isLocked(statement) || PermissionUtil.isLockable(qmsTopic));
		PermissionUtil.lock(item);
		PermissionUtil.lock(statement);
		// The locks are listed as item, statement, expression, which differs from the order they
		// were made in.
		assertEquals(Arrays.asList(item, statement, expression), PermissionUtil.getLocks(qmsTopic));
		PermissionUtil.unlock(expression);
		PermissionUtil.unlock(statement);
		assertFalse(PermissionUtil.isLocked(expression));
		// Unlocking expression and statement leaves item's own lock in place.
		assertTrue(PermissionUtil.isLocked(item));
	}

	@Test
	public void locksReachIntoATopicOfTheOtherKind() {
		// A rule whose class also holds a QMSTopic, as the lock lookup allows.
		EClass holder = EcoreFactory.eINSTANCE.createEClass();
		// The holder class extends Rule, so an instance of it can go in the topic's rule list.
		holder.getESuperTypes().add((EClass) TopicPackage.eINSTANCE.getEClassifier("Rule"));
		EReference expressions = EcoreFactory.eINSTANCE.createEReference();
		expressions.setName("expressions");
		expressions.setEType(ExpressionPackage.eINSTANCE.getEClassifier("QMSTopic"));
		expressions.setContainment(true);
		holder.getEStructuralFeatures().add(expressions);
		// Adding the class to a new package gives it an owning package.
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(holder);
		TopicPackage.RuleImpl rule = new TopicPackage.RuleImpl();
		// The RuleImpl takes on the holder class, so it carries the extra containment reference.
		rule.eSetClass(holder);
		// Setting a many-valued feature with a list replaces the topic's rules with this one rule.
		topic.eSet(topic.eClass().getEStructuralFeature("rule"), Arrays.asList(rule));
		EObject qmsTopic = EcoreUtil.create((EClass) ExpressionPackage.eINSTANCE.getEClassifier("QMSTopic"));
		rule.eSet(expressions, qmsTopic);
		EObject statement = add(qmsTopic, "statement", ExpressionPackage.eINSTANCE, "Statement");

		// The lock on the rule reaches into the contained QMSTopic and its statement. The QMSTopic
		// lies below the lock, so it has no locked child tree of its own.
		PermissionUtil.lock(rule);
		assertTrue(PermissionUtil.isLocked(qmsTopic) && PermissionUtil.isLocked(statement));
		assertFalse(PermissionUtil.isChildTreeLocked(qmsTopic));
	}
}
