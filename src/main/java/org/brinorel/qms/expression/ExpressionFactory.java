/*
 * Creates LockedType lists; eINSTANCE is ExpressionPackage's registered factory instance.
 */
package org.brinorel.qms.expression;

import org.eclipse.emf.ecore.EFactory;

public interface ExpressionFactory extends EFactory {

	ExpressionFactory eINSTANCE = (ExpressionFactory) ExpressionPackage.eINSTANCE.getEFactoryInstance();

	LockedType createLockedType();
}
