package com.pelmeria.utils.componentfactory;

/**
 * Result of product creation
 */
public class ProductCreationResult<P> { //NO_UCD

	private boolean _isNew;
	private P _product;

	/**
	 * isNew tells a freshly created instance apart from a reused one.
	 */
	ProductCreationResult(P product, boolean isNew) {
		_isNew = isNew;
		_product = product;
	}

	/**
	 * Determine if the product is a new instance
	 *
	 * @return true, if this is a new product instance
	 */
	public boolean isNew() {
		return _isNew;
	}

	/**
	 * Returns the product
	 *
	 * @return the product
	 */
	public P getProduct() {
		return _product;
	}
}
