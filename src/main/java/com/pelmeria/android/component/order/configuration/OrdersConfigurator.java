/*
 * Registers the order list controller with a product repository builder, and chooses its
 * implementation class from the segmented-orders setting. Each configure call creates a new
 * OrdersConfiguration, so the setting is read at that moment. The chosen class is wrapped in a
 * DefaultProductFactory and bound to the OrderListController type under the commerce product path.
 */
package com.pelmeria.android.component.order.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.component.order.controller.DefaultOrderListController;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.tabbed.TabbedOrdersViewController;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

/**
 * Orders component configurator.
 */
public class OrdersConfigurator
{
   public static void configure(TreeProductRepositoryBuilder in)
   {
      Class orderListControllerClass;
      
      OrdersConfiguration configuration = new OrdersConfiguration();
      
      // With segmented orders on, which is the default given for that setting, the tabbed
      // controller is used; otherwise the plain default list controller is used.
      if (configuration.hasSegmentedOrders)
      {
         orderListControllerClass = TabbedOrdersViewController.class;
      }
      else
      {
         orderListControllerClass = DefaultOrderListController.class;
      }
      
      in.add(CommerceProducts.PRODUCT_PATH, OrderListController.class,
            new DefaultProductFactory(orderListControllerClass));
   }
}
