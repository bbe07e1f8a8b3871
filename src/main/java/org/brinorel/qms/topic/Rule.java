/*
 * A rule contained by a topic; it declares no features.
 */
package org.brinorel.qms.topic;

import org.eclipse.emf.ecore.EObject;

public interface Rule extends EObject {
}
