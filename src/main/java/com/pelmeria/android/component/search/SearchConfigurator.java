/*
 * Registers which article sort strategy implementation the component factory builds, based on the
 * configured sort strategy.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DefaultAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.SortRankAttributeSearchSortStrategy;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class SearchConfigurator {

    public static void configure(TreeProductRepositoryBuilder builder) {

        // Built directly rather than through the factory, so the setting is read at the moment
        // configure runs.
        SearchConfiguration configuration = new SearchConfiguration();

        // Prefix maps to the default attribute sort strategy and SortRank to the sort-rank one.
        // Both are registered under the same product id and path, so each call registers exactly
        // one of them.
        switch (configuration.articleSortStrategy) {
            case Prefix:
                builder.add(CommerceProducts.PRODUCT_PATH, ArticleAttributeSearchSortStrategy.class,
                        new DefaultProductFactory(DefaultAttributeSearchSortStrategy.class));
                break;

            case SortRank:
                builder.add(CommerceProducts.PRODUCT_PATH, ArticleAttributeSearchSortStrategy.class,
                        new DefaultProductFactory(SortRankAttributeSearchSortStrategy.class));
                break;
        }

    }
}
