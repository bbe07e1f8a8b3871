/*
 * Builds the expression EPackage at class initialisation: a QMSTopic contains statements, each
 * statement expressions, each expression items, plus one LockedType that lists locked objects by
 * reference. ExpressionFactoryImpl is the package's factory instance, which
 * ExpressionFactory.eINSTANCE casts to its interface.
 */
package org.brinorel.qms.expression;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.brinorel.qms.util.ModelFactory;
import org.brinorel.qms.util.ModelObject;

/**
 * The expression model: a QMSTopic holds statements, a statement expressions and an expression
 * items. Touching eINSTANCE registers it.
 */
public final class ExpressionPackage {

	public static final String eNS_URI = "http://www.brinorel.org/qms/expression";

	public static final EPackage eINSTANCE = create();

	private ExpressionPackage() {
	}

	private static EPackage create() {
		ModelFactory factory = new ExpressionFactoryImpl();
		EClass topic = factory.addClass(QMSTopic.class, QMSTopicImpl::new);
		EClass statement = factory.addClass(Statement.class, StatementImpl::new);
		EClass expression = factory.addClass(Expression.class, ExpressionImpl::new);
		EClass item = factory.addClass(Item.class, ItemImpl::new);
		EClass lockedType = factory.addClass(LockedType.class, LockedTypeImpl::new);

		// Single-valued containment: setLocked with a new LockedType detaches the previous one
		// from the topic.
		factory.addReference(topic, "locked", lockedType, false, true);
		factory.addReference(topic, "statement", statement, true, true);
		factory.addReference(statement, "expression", expression, true, true);
		factory.addReference(expression, "item", item, true, true);
		// Many-valued and non-containment, so locking an object records it here without moving it
		// out of its statement or expression.
		factory.addReference(lockedType, "item", item, true, false);
		factory.addReference(lockedType, "statement", statement, true, false);
		factory.addReference(lockedType, "expression", expression, true, false);
		return factory.getEPackage();
	}

	public static class ExpressionFactoryImpl extends ModelFactory implements ExpressionFactory {
		ExpressionFactoryImpl() { super("expression", eNS_URI); }
		/**
		 * Looks LockedType up by name in this package and creates it through the supplier
		 * registered for that EClass.
		 */
		public LockedType createLockedType() { return (LockedType) create("LockedType"); }
	}

	public static class QMSTopicImpl extends ModelObject implements QMSTopic {
		public LockedType getLocked() { return get("locked"); }
		public void setLocked(LockedType value) { set("locked", value); }
	}

	/**
	 * Statement, Expression and Item have no typed accessors; their containment lists are
	 * reachable only through reflective eGet.
	 */
	public static class StatementImpl extends ModelObject implements Statement {
	}

	public static class ExpressionImpl extends ModelObject implements Expression {
	}

	public static class ItemImpl extends ModelObject implements Item {
	}

	public static class LockedTypeImpl extends ModelObject implements LockedType {
		public EList<Item> getItem() { return get("item"); }
		public EList<Statement> getStatement() { return get("statement"); }
		public EList<Expression> getExpression() { return get("expression"); }
	}
}
