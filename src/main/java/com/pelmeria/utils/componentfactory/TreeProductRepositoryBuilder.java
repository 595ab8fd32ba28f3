/*
 * Places factories at tree paths and resolves a path to the repository node that serves it.
 */
package com.pelmeria.utils.componentfactory;

public interface TreeProductRepositoryBuilder { //NO_UCD

	TreeProductRepositoryBuilder add(ProductPath location, Class<?> productId, ProductFactory factory);

	TreeProductRepository getRepository(ProductPath path);

}
