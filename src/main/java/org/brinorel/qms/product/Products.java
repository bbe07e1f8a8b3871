/*
 * The products of product.xml and their client flag, false when unset.
 */
package org.brinorel.qms.product;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Products extends EObject {

	boolean isClient();

	EList<Product> getProduct();
}
