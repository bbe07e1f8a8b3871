/*
 * A questionnaire question: its name, lookup, display type, visibility rule, contained answers and
 * rows, and the selected subset of those answers.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Question extends EObject {

	String getName();

	String getLookup();

	Display getDisplayType();

	EList<Answer> getAnswer();

	/**
	 * The selected answers, which stay contained in getAnswer.
	 */
	EList<Answer> getSelected();

	EList<Row> getRow();

	VisibilityField getVisibilityField();

	String getVisibilityValue();

	VisibilityInclude getVisibilityInclude();
}
