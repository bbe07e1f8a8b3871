package org.brinorel.qms.datamodel;

import org.brinorel.qms.util.ModelEnum;

/**
 * How a question is shown; DEFAULT comes first, so it is the value of a question that sets none.
 */
public enum Display implements ModelEnum {
	DEFAULT, GRID
}
