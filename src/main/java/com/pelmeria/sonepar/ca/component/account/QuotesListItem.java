/*
 * Menu row with the quotes icon and title. A click builds a QuotesItemClickedEvent tagged with the
 * Account track context.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;

public class QuotesListItem extends MenuListItem {
	public QuotesListItem(Context context, EventHandler handler) {
		super(context, R.drawable.act_quotes, context.getString(R.string.act_quotes), null);
		setEventHandler(handler);
	}

	@Override
	protected void onClick() {
		final QuotesItemClickedEvent event = new QuotesItemClickedEvent();
		event.setTrackContext(DefaultTrackContext.Account);
		// The handler given to the constructor receives the event; the item itself opens no
		// screen.
		getEventHandler().handleEvent(event);
	}
}
