/*
 * A named product entry from product.xml.
 */
package org.brinorel.qms.product;

import org.eclipse.emf.ecore.EObject;

public interface Product extends EObject {

	String getName();
}
