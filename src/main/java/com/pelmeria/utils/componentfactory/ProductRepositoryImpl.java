/*
 * Maps each product id class to one factory. add replaces any earlier factory for the same id,
 * find returns null when the id is absent, and null arguments are rejected before the map is
 * touched.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductRepositoryImpl implements ProductRepository {

	//--- Members
	private Map<Class<?>, ProductFactory> _product2factoryMap = new HashMap<Class<?>, ProductFactory>();

	@Override
	public ProductFactory find(Class<?> productId) {
		ValidationUtil.validateNotNull(productId, "productId");
		return _product2factoryMap.get(productId);
	}

	public void add(Class<?> productId, ProductFactory factory) {
		ValidationUtil.validateNotNull(productId, "productId");
		ValidationUtil.validateNotNull(factory, "factory");
		_product2factoryMap.put(productId, factory);
	}

	public void remove(Class<?> productId) {
		ValidationUtil.validateNotNull(productId, "productId");
		_product2factoryMap.remove(productId);
	}

}
