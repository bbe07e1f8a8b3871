package org.brinorel.qms.topic.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.brinorel.qms.entity.demographic.Demographic;
import org.brinorel.qms.entity.demographic.DemographicFactory;
import org.brinorel.qms.entity.demographic.Display;
import org.brinorel.qms.entity.demographic.Property;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.util.DateUtils;

/**
 * Stores typed name/value properties on a Demographic as text and converts dates and numbers back
 * when read.
 */
public class DemographicModelUtil {
	
	public DemographicModelUtil() { }
	
	/**
	 * Set a subject demographic property
	 * @param demo The Demographic model containing the property to set.
	 * @param name The name of the property to set.
	 * @param value The value of the property.  
	 */
	public void setDemographicProperty(Demographic demo, String name, Object value) {
		// A null value deletes the property instead of storing it.
		if (value == null) {
			removeProperty(demo, name);
			return;
		}
		
		// An existing property with the exact name is reused, so setting it twice overwrites
		// rather than duplicates.
		Property property = this.getProperty(demo, name);
		if (property == null) {
		
			property = DemographicFactory.eINSTANCE.createProperty();
			property.setName(name);
			
			demo.getProperty().add(property);
		}

		// The type is recorded so getDemographicProperty can convert back. Dates become MM-dd-yyyy
		// text; numbers and everything else use toString.
		if (value instanceof Date) {
			property.setType(Display.DATE);
			property.setValue(DateUtils.getDate((Date)value, "MM-dd-yyyy"));
		}
		else if (value instanceof Number) {
			property.setType(Display.NUMBER);
			property.setValue(value.toString());
		}
		else {
			property.setType(Display.STRING);
			property.setValue(value.toString());
		}
	}
	
	/**
	 * Remove a subject demographic property
	 * @param demo The demographics model to alter.
	 * @param name The property name to remove.
	 */
	private void removeProperty(Demographic demo, String name) {
		if (demo == null)
			return;

		// Find and remove the property
		List<Property> properties = demo.getProperty();
		// Only the first matching property is removed; later ones with the same name stay.
		for (Iterator<Property> it = properties.iterator(); it.hasNext(); ) {
			Property property = it.next();
			if (property.getName().equals(name)) {
				it.remove();
				return;
			}
		}
	}
	
	/**
	 * Gets the subject demographic property
	 * @param demo The demographics model to query.
	 * @param name The property name return.
	 * @return The property or null if none are found.
	 */
	private Property getProperty(Demographic demo, String name) {
		if (demo == null)
			return null;
		
		// Get the property
		List<Property> properties = demo.getProperty();
		// First exact-name match wins.
		for (Iterator<Property> it = properties.iterator(); it.hasNext(); ) {
			Property property = it.next();
			if (property.getName().equals(name))
				return property;
		}
		
		return null;
	}

	/**
	 * Retrieve a subject demographic property from the topic.
	 * @param demo The demographics model to query.
	 * @param name The property name return.
	 * @return The property cast to an object or null.
	 */
	public Object getDemographicProperty(Demographic demo, String name) {
		if (demo == null)
			return null;

		Object value = null;

		// Get the property
		Property property = getProperty(demo, name);
		if (property != null) {
			
			switch(property.getType()) {
			case DATE:
				try {
					// A parse failure goes to ExceptionHandler and the method returns null.
					value = DateUtils.getDate(property.getValue(), "MM-dd-yyyy");
				}
				catch(ParseException pe) {
					ExceptionHandler.handleException(pe, false);
				}
				break;
				
			case NUMBER: 
				// Whole numbers come back as a BigInteger, whatever Number type was stored, and
				// others as a BigDecimal.
				BigDecimal number = new BigDecimal(property.getValue());
				value = number.scale() <= 0 ? number.toBigInteger() : number;
				break;
			
			// STRING and any other type return the stored text unchanged.
			default:
				value = property.getValue();
				break;
			}

		}
		
		// Return what we have
		return value;
	}
	
	/**
	 * Gets the subject demographic property
	 * @param topic The Topic to query.
	 * @param name The property name to return.
	 * @return The property cast to an object or null.
	 */
	public Object getDemographicProperty(org.brinorel.qms.topic.Topic topic, String name) {
		// topic must not be null. A missing demographic yields null.
		return this.getDemographicProperty(topic.getDemographic(), name);
	}
	
	/**
	 * Sets the subject demographic property
	 * @param topic The Topic to update.
	 * @param name The property name to update.
	 * @param value The property value.  If null, remove.
	 */
	public void setDemographicProperty(org.brinorel.qms.topic.Topic topic, String name, Object value) {
		Demographic demo = topic.getDemographic();
		// An empty Demographic is created and attached on first write, even when value is null and
		// nothing ends up stored.
		if (demo == null) {
			demo = DemographicFactory.eINSTANCE.createDemographic();
			topic.setDemographic(demo);
		}

		this.setDemographicProperty(demo, name, value);
	}
}
