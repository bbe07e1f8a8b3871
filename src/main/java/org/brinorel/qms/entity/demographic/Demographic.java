/*
 * Named demographic properties, contained by a topic.
 */
package org.brinorel.qms.entity.demographic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Demographic extends EObject {

	EList<Property> getProperty();
}
