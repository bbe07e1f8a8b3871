/*
 * A questionnaire category: a description, contained questions, and two visibility rules, each a
 * field and a value, sharing one include setting.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Category extends EObject {

	String getDescription();

	EList<Question> getQuestion();

	VisibilityField getVisibilityField();

	VisibilityField getVisibilityField2();

	String getVisibilityValue();

	String getVisibilityValue2();

	VisibilityInclude getVisibilityInclude();
}
