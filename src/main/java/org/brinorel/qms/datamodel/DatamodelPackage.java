/*
 * Builds the questionnaire EPackage once, when the class initialises, by declaring five classes
 * and three enums through a ModelFactory and then wiring their attributes and references. Each
 * Impl class below reads and writes through ModelObject's get and set by feature name, so every
 * name it passes must match one declared in create. Classifier IDs follow the order of the add
 * calls; Question's ID of 2 is the key Example registers its listener under.
 */
package org.brinorel.qms.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.brinorel.qms.util.ModelFactory;
import org.brinorel.qms.util.ModelObject;

/**
 * The questionnaire model: a model holds categories, a category questions, a question answers and
 * rows, and the answers of a grid question hold its sub-questions. Touching eINSTANCE registers it.
 */
public final class DatamodelPackage {

	public static final String eNS_URI = "http://www.brinorel.org/qms/datamodel";

	/**
	 * Built during class initialisation, so the first touch of any static member registers the
	 * package.
	 */
	public static final EPackage eINSTANCE = create();

	private DatamodelPackage() {
	}

	private static EPackage create() {
		ModelFactory factory = new ModelFactory("datamodel", eNS_URI);
		EClass model = factory.addClass(Model.class, ModelImpl::new);
		EClass category = factory.addClass(Category.class, CategoryImpl::new);
		EClass question = factory.addClass(Question.class, QuestionImpl::new);
		EClass answer = factory.addClass(Answer.class, AnswerImpl::new);
		EClass row = factory.addClass(Row.class, RowImpl::new);
		// ModelFactory makes each enum's first constant the default, so an unset displayType reads
		// DEFAULT and unset visibility fields read BLANK.
		EEnum display = factory.addEnum(Display.class);
		EEnum field = factory.addEnum(VisibilityField.class);
		EEnum include = factory.addEnum(VisibilityInclude.class);
		EDataType string = EcorePackage.Literals.ESTRING;

		factory.addReference(model, "category", category, true, true);
		factory.addAttributes(category, string, "description", "visibilityValue", "visibilityValue2");
		factory.addAttributes(category, field, "visibilityField", "visibilityField2");
		factory.addAttributes(category, include, "visibilityInclude");
		factory.addReference(category, "question", question, true, true);
		factory.addAttributes(question, string, "name", "lookup", "visibilityValue");
		factory.addAttributes(question, display, "displayType");
		factory.addAttributes(question, field, "visibilityField");
		factory.addAttributes(question, include, "visibilityInclude");
		factory.addReference(question, "answer", answer, true, true);
		// Non-containment, so selecting an answer neither moves it out of the answer list nor
		// changes its container.
		factory.addReference(question, "selected", answer, true, false);
		factory.addReference(question, "row", row, true, true);
		factory.addAttributes(answer, string, "name");
		// These booleans default to false; this selected is the answer's own flag, separate from
		// Question's selected reference.
		factory.addAttributes(answer, EcorePackage.Literals.EBOOLEAN, "notAssessed", "selected");
		// Contained, so a grid question's sub-questions sit under its answers and the tree
		// recurses question, answer, question.
		factory.addReference(answer, "question", question, true, true);
		return factory.getEPackage();
	}

	public static class ModelImpl extends ModelObject implements Model {
		public EList<Category> getCategory() { return get("category"); }
	}

	public static class CategoryImpl extends ModelObject implements Category {
		public String getDescription() { return get("description"); }
		public EList<Question> getQuestion() { return get("question"); }
		public VisibilityField getVisibilityField() { return get("visibilityField"); }
		public VisibilityField getVisibilityField2() { return get("visibilityField2"); }
		public String getVisibilityValue() { return get("visibilityValue"); }
		public String getVisibilityValue2() { return get("visibilityValue2"); }
		public VisibilityInclude getVisibilityInclude() { return get("visibilityInclude"); }
	}

	public static class QuestionImpl extends ModelObject implements Question {
		public String getName() { return get("name"); }
		public String getLookup() { return get("lookup"); }
		public Display getDisplayType() { return get("displayType"); }
		public EList<Answer> getAnswer() { return get("answer"); }
		public EList<Answer> getSelected() { return get("selected"); }
		public EList<Row> getRow() { return get("row"); }
		public VisibilityField getVisibilityField() { return get("visibilityField"); }
		public String getVisibilityValue() { return get("visibilityValue"); }
		public VisibilityInclude getVisibilityInclude() { return get("visibilityInclude"); }
	}

	public static class AnswerImpl extends ModelObject implements Answer {
		public String getName() { return get("name"); }
		/**
		 * Writes go through ModelObject.set by feature name, matching the EBoolean attributes
		 * declared in create.
		 */
		public void setNotAssessed(boolean value) { set("notAssessed", value); }
		public void setSelected(boolean value) { set("selected", value); }
		public EList<Question> getQuestion() { return get("question"); }
	}

	/**
	 * Row declares no features in create, so its implementation needs no accessors.
	 */
	public static class RowImpl extends ModelObject implements Row {
	}
}
