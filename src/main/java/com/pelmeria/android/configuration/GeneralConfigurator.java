/*
 * Registers, under the commerce product path, the strategy for adding list positions and the
 * matching id generator, choosing the implementations from the MultiPosition switch. Both bindings
 * switch on the same flag, so a builder configured here always receives either the multi-position
 * pair or the single-position pair.
 */
package com.pelmeria.android.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.MultiPositionIdGenerator;
import com.pelmeria.android.model.SinglePositionIdGenerator;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddNewPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.UpdateExistingPositionStrategy;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class GeneralConfigurator {

    public static void configure(TreeProductRepositoryBuilder builder) {
        // A fresh instance reads the configuration at the moment configure runs, so later changes
        // to the configuration do not alter the bindings made here.
        GeneralConfiguration generalConfiguration = new GeneralConfiguration();

        if (generalConfiguration.hasMultiplePositionsPerArticle) {
            builder.add(CommerceProducts.PRODUCT_PATH, AddPositionStrategy.class, new DefaultProductFactory<>(AddNewPositionStrategy.class));
            builder.add(CommerceProducts.PRODUCT_PATH, IdGenerator.class, new DefaultProductFactory<>(MultiPositionIdGenerator.class));
        }
        else {
            builder.add(CommerceProducts.PRODUCT_PATH, AddPositionStrategy.class, new DefaultProductFactory<>(UpdateExistingPositionStrategy.class));
            builder.add(CommerceProducts.PRODUCT_PATH, IdGenerator.class, new DefaultProductFactory<>(SinglePositionIdGenerator.class));
        }
    }
}
