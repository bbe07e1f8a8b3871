package org.brinorel.qms.util;

import org.eclipse.emf.common.util.Enumerator;

/**
 * An EMF enumerator on a Java enum: the constant's name, ordinal and, unless overridden, its name
 * as the literal.
 */
public interface ModelEnum extends Enumerator {

	default int getValue() {
		return ((Enum<?>) this).ordinal();
	}

	default String getName() {
		return ((Enum<?>) this).name();
	}

	default String getLiteral() {
		return getName();
	}
}
