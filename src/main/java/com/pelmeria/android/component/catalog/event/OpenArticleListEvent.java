/*
 * Carries the article ids and title for an article list to open; only the track context is not
 * final, so it stays null until setTrackContext is called after construction.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.Arrays;

/**
 * Opens a list of the given articles under a title (from a news entry or an action cell).
 */
public class OpenArticleListEvent implements TrackableEvent
{
	private final Ident32[] _articleIds;
	private final String _title;
	private TrackContext _trackContext;

	public OpenArticleListEvent(Ident32[] articleIds, String title)
	{
		// The array reference is kept as passed, so later changes by the caller show through
		// getArticleIds.
		_articleIds = articleIds;
		_title = title;
	}

	public Ident32[] getArticleIds()
	{
		return _articleIds;
	}

	public String getTitle()
	{
		return _title;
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
		// The track context is left out; Arrays.toString prints null for a null id array.
		return "OpenArticleListEvent [_title=" + _title + ", _articleIds=" + Arrays.toString(_articleIds) + "]";
	}
}
