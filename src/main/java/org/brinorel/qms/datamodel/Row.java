/*
 * A row of a question; it declares no features.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.ecore.EObject;

public interface Row extends EObject {
}
