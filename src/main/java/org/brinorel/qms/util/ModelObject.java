package org.brinorel.qms.util;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the model implementations: values live in EMF's reflective store, so containment,
 * copying, URI fragments, notifications and XML/XMI loading need no code of their own.
 */
public class ModelObject extends DynamicEObjectImpl {

	@SuppressWarnings("unchecked")
	protected <T> T get(String feature) {
		return (T) eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
