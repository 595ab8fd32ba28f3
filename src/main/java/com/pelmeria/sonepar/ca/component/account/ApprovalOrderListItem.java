/*
 * Menu row with the list icon and the approval-orders title. A click builds an
 * OpenApprovalOrdersEvent tagged with the Account track context.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;

public class ApprovalOrderListItem extends MenuListItem {
	public ApprovalOrderListItem(Context context, EventHandler handler) {
		super(context, R.drawable.act_list, context.getString(R.string.fast_access_approval_orders), null);
		setEventHandler(handler);
	}

	@Override
	protected void onClick() {
		final OpenApprovalOrdersEvent event = new OpenApprovalOrdersEvent();
		event.setTrackContext(DefaultTrackContext.Account);
		// The handler given to the constructor receives the event; the item itself opens no
		// screen.
		getEventHandler().handleEvent(event);
	}
}
