/*
 * Declares a factory product contract that turns an order, a role and an order detail into a list
 * of recycler item models. Tracking category and context are supplied separately through
 * setTrackingInfo.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailHeaderInfoTransformer {
	List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail);
	/**
	 * Overload that also takes a boolean flag; each implementation decides how the flag changes
	 * the produced items.
	 */
	List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail,boolean arrow);
	void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);
}
