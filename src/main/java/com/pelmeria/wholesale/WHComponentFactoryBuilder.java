/*
 * Extends the default component factory setup with wholesale products. After the base
 * registrations, it binds the search view controller product id under the wholesale product path
 * to an attribute search controller. On tablets it also adds a tablet attribute search controller
 * for the same path and id, after the first one.
 */
package com.pelmeria.wholesale;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.AttributeSearchViewController;
import com.pelmeria.android.component.search.attribute.DefaultAttributeSearchTabletController;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class WHComponentFactoryBuilder extends DefaultComponentFactoryBuilder {

    public WHComponentFactoryBuilder() {
        super();
    }

    public WHComponentFactoryBuilder(String profile) {
        super(profile);
    }

    @Override
    protected void registerProducts(TreeProductRepositoryBuilder productTreeBuilder, ComponentPatchRegistryImpl patchRegistry) {
        // Base products are registered first, so the wholesale entries are added on top of them.
        super.registerProducts(productTreeBuilder, patchRegistry);
        final ProductPath productPath = WHProducts.PRODUCT_PATH;
        productTreeBuilder.add(productPath, SearchViewController.class, new DefaultProductFactory(AttributeSearchViewController.class));
        // The device type comes from the app singleton each time registration runs.
        if (App.getInstance().isTablet()) {
            productTreeBuilder.add(productPath, SearchViewController.class, new DefaultProductFactory(DefaultAttributeSearchTabletController.class));
        }
    }
}
