package org.brinorel.qms.entity.demographic;

import org.eclipse.emf.ecore.EObject;

/**
 * A demographic value kept as text, with the type to read it back as.
 */
public interface Property extends EObject {

	String getName();

	void setName(String value);

	String getValue();

	void setValue(String value);

	Display getType();

	void setType(Display value);
}
