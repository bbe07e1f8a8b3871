/*
 * Builds the topic EPackage at class initialisation on top of the datamodel and demographic
 * packages. Topic extends the datamodel's Model, so it keeps the category tree, and adds one
 * contained LockedType, one contained Demographic and many Rules. TopicFactoryImpl is the
 * package's factory instance, which TopicFactory.eINSTANCE casts to its interface.
 */
package org.brinorel.qms.topic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.DatamodelPackage;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.entity.demographic.Demographic;
import org.brinorel.qms.entity.demographic.DemographicPackage;
import org.brinorel.qms.util.ModelFactory;
import org.brinorel.qms.util.ModelObject;

/**
 * The topic model: a Topic is a datamodel Model with its locks, demographics and rules. Touching
 * eINSTANCE registers it.
 */
public final class TopicPackage {

	public static final String eNS_URI = "http://www.brinorel.org/qms/topic";

	public static final EPackage eINSTANCE = create();

	private TopicPackage() {
	}

	private static EPackage create() {
		ModelFactory factory = new TopicFactoryImpl();
		// Reading eINSTANCE forces DatamodelPackage to initialise, so its classes exist before
		// they are named as supertypes and reference types below.
		EPackage datamodel = DatamodelPackage.eINSTANCE;
		// Model as supertype gives Topic the inherited category containment, which TopicImpl reads
		// through ModelImpl.getCategory.
		EClass topic = factory.addClass(Topic.class, TopicImpl::new, (EClass) datamodel.getEClassifier("Model"));
		EClass lockedType = factory.addClass(LockedType.class, LockedTypeImpl::new);
		EClass rule = factory.addClass(Rule.class, RuleImpl::new);

		factory.addReference(topic, "locked", lockedType, false, true);
		// Containment, so a topic owns its Demographic and saves it within the topic's resource.
		factory.addReference(topic, "demographic", (EClass) DemographicPackage.eINSTANCE.getEClassifier("Demographic"), false, true);
		factory.addReference(topic, "rule", rule, true, true);
		// Non-containment, so adding an object to a lock list leaves it in its category, question
		// or answer.
		factory.addReference(lockedType, "category", (EClass) datamodel.getEClassifier("Category"), true, false);
		factory.addReference(lockedType, "question", (EClass) datamodel.getEClassifier("Question"), true, false);
		factory.addReference(lockedType, "answer", (EClass) datamodel.getEClassifier("Answer"), true, false);
		factory.addReference(lockedType, "rule", rule, true, false);
		return factory.getEPackage();
	}

	public static class TopicFactoryImpl extends ModelFactory implements TopicFactory {
		TopicFactoryImpl() { super("topic", eNS_URI); }
		public LockedType createLockedType() { return (LockedType) create("LockedType"); }
	}

	/**
	 * Extends ModelImpl rather than ModelObject to inherit getCategory for the Model supertype's
	 * feature.
	 */
	public static class TopicImpl extends DatamodelPackage.ModelImpl implements Topic {
		public LockedType getLocked() { return get("locked"); }
		public void setLocked(LockedType value) { set("locked", value); }
		public Demographic getDemographic() { return get("demographic"); }
		public void setDemographic(Demographic value) { set("demographic", value); }
	}

	public static class LockedTypeImpl extends ModelObject implements LockedType {
		public EList<Category> getCategory() { return get("category"); }
		public EList<Question> getQuestion() { return get("question"); }
		public EList<Answer> getAnswer() { return get("answer"); }
		public EList<Rule> getRule() { return get("rule"); }
	}

	public static class RuleImpl extends ModelObject implements Rule {
	}
}
