package org.brinorel.qms.expression;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The locked objects of a QMSTopic, referenced where they stand.
 */
public interface LockedType extends EObject {

	EList<Item> getItem();

	EList<Statement> getStatement();

	EList<Expression> getExpression();
}
