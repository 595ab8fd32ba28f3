/*
 * Contract for writing an order's deliveries into a grouped list builder. Setters configure the
 * layout and title rules that later transform calls use; the two-argument transform leaves prices
 * to the implementation.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailDeliveryTransformer {
  public void transform( OrderDetail orderDetail, GroupedListBuilder target );

  public void transform( OrderDetail orderDetail, GroupedListBuilder target, boolean showPrices );

  void setShowDeliveryCells( boolean value );

  public void setShowTitleOnlyWithEstimatedDelivery( boolean value );

  void setPositionsClickable( boolean positionsClickable );
}
