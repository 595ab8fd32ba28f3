/*
 * Contract for turning an order detail's detail cells into item models. setTrackingInfo sets the
 * analytics category and context that later transformations use.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailDetailCellsTransformer {
  public List<ItemModel> transform( OrderDetail orderDetail );

  public void setTrackingInfo( TrackCategory category, TrackContext context );
}
