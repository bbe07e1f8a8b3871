package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Answer extends EObject {

	String getName();

	void setNotAssessed(boolean value);

	void setSelected(boolean value);

	/**
	 * The sub-questions of a grid question's answer.
	 */
	EList<Question> getQuestion();
}
