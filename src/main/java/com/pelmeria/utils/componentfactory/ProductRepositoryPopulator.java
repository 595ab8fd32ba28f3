package com.pelmeria.utils.componentfactory;

/**
 * Populates a product repository through a {@link TreeProductRepositoryBuilder}.
 */
public interface ProductRepositoryPopulator { //NO_UCD

    /**
     * Registers its products through the builder.
     */
    void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder);

}
