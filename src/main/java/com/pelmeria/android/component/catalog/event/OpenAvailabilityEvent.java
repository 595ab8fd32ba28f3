package com.pelmeria.android.component.catalog.event;

import android.view.View;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the availability per store and delivery of a stock (an article's stock id). The source
 * view is where a tablet shows the availability popup.
 */
public class OpenAvailabilityEvent implements TrackableEvent
{
	private final Ident32 _stockId;
	/**
	 * Holds a reference to the source view for as long as the event is kept.
	 */
	private final View _sourceView;
	/**
	 * Not final, because the tracking context is attached after construction through
	 * setTrackContext.
	 */
	private TrackContext _trackContext;

	public OpenAvailabilityEvent(Ident32 stockId, View sourceView)
	{
		_stockId = stockId;
		_sourceView = sourceView;
	}

	public Ident32 getStockId()
	{
		return _stockId;
	}

	public View getSourceView()
	{
		return _sourceView;
	}

	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public String toString()
	{
		// Only the stock id is printed; the view and the tracking context are left out.
		return "OpenAvailabilityEvent [_stockId=" + _stockId + "]";
	}
}
