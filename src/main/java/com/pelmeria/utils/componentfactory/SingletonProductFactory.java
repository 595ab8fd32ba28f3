/*
 * Builds the product through DefaultProductFactory on the first create call only, and later calls
 * return the cached result. The method is synchronized, so concurrent first calls build a single
 * instance.
 */
package com.pelmeria.utils.componentfactory;

public class SingletonProductFactory extends DefaultProductFactory<Object> { //NO_UCD

	//--- Members
	private ProductCreationResult _singleton;

	public SingletonProductFactory(Class<?> productClass) {
		super(productClass);
	}

	/**
	 * Creates a product. This method is synchronized.
	 *
	 * @return the product
	 */
	@Override
	public synchronized <T> ProductCreationResult<T> create() {
		ProductCreationResult result;
		if (_singleton == null) {
			result = super.create();
			// The cached copy is marked not new, so only the first caller gets the parent's
			// result, and every later caller sees isNew false with the same product.
			_singleton = new ProductCreationResult(result.getProduct(), false);
		}
		else {
			result = _singleton;
		}
		return result;
	}

    @Override
	public <T> Class<T> getProductClass() {
		return (Class<T>) super.getProductClass();
	}

	@Override
	public String toString() {
		return "SingletonProductFactory{" +
				"_productClass=" + getProductClass().getName() +
				"_product=" + (_singleton != null ? _singleton.getProduct() : null) +
				'}';
	}
}
