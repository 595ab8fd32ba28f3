/*
 * Reads two shop-selection flags from ConfigurationService once, when the object is constructed.
 * The Product annotation registers it under "commerce" with isSingleton false, so values are read
 * whenever a new instance is built.
 */
package com.pelmeria.android.service.shopselection;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(
    productId = ShopSelectionConfiguration.class,
    path="commerce",
    isSingleton = false
)
public class ShopSelectionConfiguration {

    public final boolean autoSelectShop;
    public final boolean shopChangeRequiresReauthentication;

    public ShopSelectionConfiguration() {
        ConfigurationService cs = ConfigurationService.getInstance();
        // Falls back to true when the AutoSelect key gives no value.
        autoSelectShop = cs
                                 .valueAt(
                                     "/ShopSelection/AutoSelect",
                                     true
                                 ).booleanValue();
        // Falls back to false, so reauthentication is required only when the configuration turns
        // it on.
        shopChangeRequiresReauthentication = cs
                                                 .valueAt(
                                                     "/ShopSelection/ShopChangeRequiresReauthentication",
                                                     false
                                                 )
                                                 .booleanValue();
    }
}
