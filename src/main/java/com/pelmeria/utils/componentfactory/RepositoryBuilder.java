/*
 * Static holder forwarding add to one shared TreeProductRepositoryBuilder. setRepositoryBuilder
 * must be called before add, because add dereferences the field directly.
 */
package com.pelmeria.utils.componentfactory;

public class RepositoryBuilder {

    private static TreeProductRepositoryBuilder _repositoryBuilder;

    public static TreeProductRepositoryBuilder add(ProductPath location, Class<?> productId, ProductFactory factory) {
        return _repositoryBuilder.add(location, productId, factory);
    }

    public static void setRepositoryBuilder(TreeProductRepositoryBuilder builder) {
        _repositoryBuilder = builder;
    }

}
