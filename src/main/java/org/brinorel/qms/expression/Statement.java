/*
 * A statement of a QMSTopic, containing its expressions.
 */
package org.brinorel.qms.expression;

import org.eclipse.emf.ecore.EObject;

public interface Statement extends EObject {
}
