/*
 * Builds one model's EPackage and acts as its EFactory. The constructor creates and registers the
 * package, the add methods declare its classes, enums, attributes and references, and create makes
 * objects from the supplier recorded for each EClass. Classes and enums must be added before
 * features that use them as types. Enum attributes hold the Java enum constants themselves, with
 * createFromString and convertToString mapping between those constants and their literals.
 */
package org.brinorel.qms.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The factory of a model package. It builds its EPackage with Ecore's own API and registers it
 * under its nsURI, creates the implementation of each EClass, and reads an EEnum literal as its
 * Java enum constant.
 */
public class ModelFactory extends EFactoryImpl {

	/**
	 * Keyed by EClass; only classes added through this factory have a supplier for create.
	 */
	private final Map<EClass, Supplier<? extends ModelObject>> implementations = new HashMap<EClass, Supplier<? extends ModelObject>>();

	public ModelFactory(String name, String nsURI) {
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		ePackage.setNsPrefix(name);
		ePackage.setNsURI(nsURI);
		// Package and factory reference each other, so after this call getEPackage on this factory
		// returns the new package, which every add method relies on.
		ePackage.setEFactoryInstance(this);
		// Registering under nsURI lets resource loading and EPackage lookups find the package; a
		// later factory with the same nsURI replaces the entry.
		EPackage.Registry.INSTANCE.put(nsURI, ePackage);
	}

	public EClass addClass(Class<? extends EObject> type, Supplier<? extends ModelObject> implementation, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		// The EClass name is the interface's simple name, which create(String) depends on.
		eClass.setName(type.getSimpleName());
		eClass.setInstanceClass(type);
		eClass.getESuperTypes().addAll(Arrays.asList(superTypes));
		getEPackage().getEClassifiers().add(eClass);
		implementations.put(eClass, implementation);
		return eClass;
	}

	/**
	 * The first constant is the EEnum's default value.
	 */
	public <E extends Enum<E> & Enumerator> EEnum addEnum(Class<E> type) {
		EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
		eEnum.setName(type.getSimpleName());
		eEnum.setInstanceClass(type);
		// Each constant becomes a literal with its name, its literal and its ordinal as value; for
		// VisibilityInclude.NO that is NO, no and 2.
		for (E constant : type.getEnumConstants()) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(constant.getName());
			literal.setLiteral(constant.getLiteral());
			literal.setValue(constant.getValue());
			literal.setInstance(constant);
			eEnum.getELiterals().add(literal);
		}
		getEPackage().getEClassifiers().add(eEnum);
		return eEnum;
	}

	public void addAttributes(EClass owner, EClassifier type, String... names) {
		for (String name : names) {
			EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
			attribute.setName(name);
			attribute.setEType(type);
			owner.getEStructuralFeatures().add(attribute);
		}
	}

	public void addReference(EClass owner, String name, EClass type, boolean many, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(many ? ETypedElement.UNBOUNDED_MULTIPLICITY : 1);
		reference.setContainment(containment);
		owner.getEStructuralFeatures().add(reference);
	}

	protected EObject create(String eClassName) {
		return create((EClass) getEPackage().getEClassifier(eClassName));
	}

	@Override
	public EObject create(EClass eClass) {
		ModelObject object = implementations.get(eClass).get();
		object.eSetClass(eClass);
		return object;
	}

	@Override
	public Object createFromString(EDataType eDataType, String text) {
		Object value = super.createFromString(eDataType, text);
		// The superclass yields an EEnumLiteral for an enum type; swapping in its instance means
		// loading "yes" gives VisibilityInclude.YES, the same object addEnum attached.
		return value instanceof EEnumLiteral ? ((EEnumLiteral) value).getInstance() : value;
	}

	@Override
	public String convertToString(EDataType eDataType, Object value) {
		// Enum values are written as their literals, so VisibilityField.STATE is stored as STATE
		// and VisibilityInclude.YES as yes.
		return value instanceof Enumerator ? ((Enumerator) value).getLiteral() : super.convertToString(eDataType, value);
	}
}
