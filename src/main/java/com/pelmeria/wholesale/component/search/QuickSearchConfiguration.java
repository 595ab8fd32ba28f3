/*
 * Reads the quick search settings once from ConfigurationService into final fields; the class is
 * declared a singleton product. Quick search is always off on tablets whatever the setting says.
 * Both length limits default to 9, so by default searching starts exactly at the length that
 * dismisses the keyboard.
 */
package com.pelmeria.wholesale.component.search;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@ProductId
@Product(isSingleton = true, path = "commerce/wholesale", productId = QuickSearchConfiguration.class)
public class QuickSearchConfiguration {

    public final boolean hasQuickSearch;
    public final int maxInputLength;
    public final int minSearchLength;
    public final KeyboardType keyboardType;

    public QuickSearchConfiguration() {

        ConfigurationService configService = ConfigurationService.getInstance();

        hasQuickSearch = configService.valueAt("/QuickSearch/QuickSearch", true) &&
                !App.getInstance().isTablet();
        maxInputLength = configService.valueAt("/QuickSearch/MaxInputLength", 9);
        minSearchLength = configService.valueAt("/QuickSearch/MinSearchLength", 9);
        keyboardType = configService.valueAt("/QuickSearch/KeyboardType", KeyboardType.Numeric);
    }
}
