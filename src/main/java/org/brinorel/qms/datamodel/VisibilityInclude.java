package org.brinorel.qms.datamodel;

import org.brinorel.qms.util.ModelEnum;

/**
 * Whether a visibility rule's values show ("yes") or hide ("no"); BLANK, the default, sets none.
 */
public enum VisibilityInclude implements ModelEnum {
	BLANK, YES, NO;

	@Override
	public String getLiteral() {
		return this == BLANK ? "" : name().toLowerCase();
	}
}
