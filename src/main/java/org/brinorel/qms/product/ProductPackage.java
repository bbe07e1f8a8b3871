/*
 * Builds the product EPackage at class initialisation: a DocumentRoot contains one Products, which
 * holds a client flag and contains any number of named Product entries. The Impl classes read each
 * feature by the name declared in create.
 */
package org.brinorel.qms.product;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.brinorel.qms.util.ModelFactory;
import org.brinorel.qms.util.ModelObject;

/**
 * The product settings of product.xml: its DocumentRoot holds the products, flagged as a client
 * installation or not. Touching eINSTANCE registers it.
 */
public final class ProductPackage {

	public static final String eNS_URI = "http://www.brinorel.org/qms/product";

	public static final EPackage eINSTANCE = create();

	private ProductPackage() {
	}

	private static EPackage create() {
		// A plain ModelFactory, as no typed factory interface is declared for this package.
		ModelFactory factory = new ModelFactory("product", eNS_URI);
		EClass documentRoot = factory.addClass(DocumentRoot.class, DocumentRootImpl::new);
		EClass products = factory.addClass(Products.class, ProductsImpl::new);
		EClass product = factory.addClass(Product.class, ProductImpl::new);

		// Single-valued containment: the root owns at most one Products at a time.
		factory.addReference(documentRoot, "products", products, false, true);
		// EBoolean, so client is false until product.xml sets it.
		factory.addAttributes(products, EcorePackage.Literals.EBOOLEAN, "client");
		factory.addReference(products, "product", product, true, true);
		factory.addAttributes(product, EcorePackage.Literals.ESTRING, "name");
		return factory.getEPackage();
	}

	public static class DocumentRootImpl extends ModelObject implements DocumentRoot {
		public Products getProducts() { return get("products"); }
	}

	public static class ProductsImpl extends ModelObject implements Products {
		public boolean isClient() { return get("client"); }
		public EList<Product> getProduct() { return get("product"); }
	}

	public static class ProductImpl extends ModelObject implements Product {
		public String getName() { return get("name"); }
	}
}
