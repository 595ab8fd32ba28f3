/*
 * Holds search settings read from configuration as a singleton product, and for now that is only
 * how article search results are sorted.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(isSingleton = true, productId = SearchConfiguration.class, path = "commerce")
@ProductId
public class SearchConfiguration {

    public enum SortStrategy {
        Prefix, SortRank
    }

    /**
     * Read once when the instance is created, and it falls back to Prefix when no value is
     * configured at that path.
     */
    public final SortStrategy articleSortStrategy = ConfigurationService.getInstance().valueAt("/Search/SearchResultArticleSortStrategy", SortStrategy.Prefix);
}
