package org.brinorel.qms.expression;

import org.eclipse.emf.ecore.EObject;

/**
 * A topic of statements, whose expressions hold items; it keeps their locks.
 */
public interface QMSTopic extends EObject {

	LockedType getLocked();

	void setLocked(LockedType value);
}
