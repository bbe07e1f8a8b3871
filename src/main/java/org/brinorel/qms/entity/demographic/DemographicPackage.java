/*
 * Builds the demographic EPackage at class initialisation: a Demographic contains many Property
 * objects, each a name, a text value and a Display type. Its DemographicFactoryImpl is the
 * package's factory instance, so the DemographicFactory.eINSTANCE cast resolves to it.
 */
package org.brinorel.qms.entity.demographic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.brinorel.qms.util.ModelFactory;
import org.brinorel.qms.util.ModelObject;

/**
 * The demographic model: a Demographic holds named, typed properties. Touching eINSTANCE
 * registers it.
 */
public final class DemographicPackage {

	public static final String eNS_URI = "http://www.brinorel.org/qms/entity/demographic";

	public static final EPackage eINSTANCE = create();

	private DemographicPackage() {
	}

	private static EPackage create() {
		// A typed subclass rather than a plain ModelFactory, since DemographicFactory casts the
		// package's factory instance to its interface.
		ModelFactory factory = new DemographicFactoryImpl();
		EClass demographic = factory.addClass(Demographic.class, DemographicImpl::new);
		EClass property = factory.addClass(Property.class, PropertyImpl::new);

		factory.addReference(demographic, "property", property, true, true);
		factory.addAttributes(property, EcorePackage.Literals.ESTRING, "name", "value");
		// This Display is the demographic one (STRING, NUMBER or DATE), registered in this
		// package; an unset type reads STRING.
		factory.addAttributes(property, factory.addEnum(Display.class), "type");
		return factory.getEPackage();
	}

	public static class DemographicFactoryImpl extends ModelFactory implements DemographicFactory {
		DemographicFactoryImpl() { super("demographic", eNS_URI); }
		/**
		 * create looks the EClass up by name, which addClass took from the interface's simple
		 * name.
		 */
		public Demographic createDemographic() { return (Demographic) create("Demographic"); }
		public Property createProperty() { return (Property) create("Property"); }
	}

	public static class DemographicImpl extends ModelObject implements Demographic {
		public EList<Property> getProperty() { return get("property"); }
	}

	public static class PropertyImpl extends ModelObject implements Property {
		public String getName() { return get("name"); }
		public void setName(String value) { set("name", value); }
		public String getValue() { return get("value"); }
		public void setValue(String value) { set("value", value); }
		public Display getType() { return get("type"); }
		public void setType(Display value) { set("type", value); }
	}
}
