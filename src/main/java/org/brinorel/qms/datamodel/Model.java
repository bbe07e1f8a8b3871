/*
 * Root of a questionnaire, containing its categories.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Model extends EObject {

	EList<Category> getCategory();
}
