/*
 * Reads two order settings from the configuration service into final public flags, each set when
 * an instance is created.
 */
package com.pelmeria.android.component.order.configuration;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(path = "commerce", isSingleton = true, productId = OrdersConfiguration.class)
@ProductId
public class OrdersConfiguration
{
   /**
    * True is passed as the default; OrdersConfigurator reads this flag to choose which order list
    * controller is registered.
    */
   public final boolean hasSegmentedOrders = ConfigurationService.getInstance().
         valueAt("/Orders/SegmentedOrders", true);
   
   public final boolean showOrdersInTabBar = ConfigurationService.getInstance().
         valueAt("/Orders/OrdersTab", false);
}
