package org.brinorel.qms.topic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;

/**
 * The locked objects of a topic, referenced where they stand.
 */
public interface LockedType extends EObject {

	EList<Category> getCategory();

	EList<Question> getQuestion();

	EList<Answer> getAnswer();

	EList<Rule> getRule();
}
