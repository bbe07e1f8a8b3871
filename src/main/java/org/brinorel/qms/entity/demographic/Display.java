/*
 * Types a property's text is read back as; STRING is the default.
 */
package org.brinorel.qms.entity.demographic;

import org.brinorel.qms.util.ModelEnum;

public enum Display implements ModelEnum {
	STRING, NUMBER, DATE
}
