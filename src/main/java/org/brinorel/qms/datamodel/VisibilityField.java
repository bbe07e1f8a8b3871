package org.brinorel.qms.datamodel;

import org.brinorel.qms.util.ModelEnum;

/**
 * The session value that a visibility rule compares; BLANK, the default, names none.
 */
public enum VisibilityField implements ModelEnum {
	BLANK, STATE, RECORD_TYPE, REPORT_RECORD_TYPE, MDS20_REC_TYPE;

	@Override
	public String getLiteral() {
		return this == BLANK ? "" : name();
	}
}
