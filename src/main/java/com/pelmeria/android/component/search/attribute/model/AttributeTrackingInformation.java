/*
 * Holds the tracking data passed along with didChangeAttribute: category, context, action, an
 * optional attribute and a commit-now flag. Everything is fixed at construction except the
 * attribute, which setAttribute can replace later.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * What to track once the attribute search started by a change of attribute has finished.
 */
public class AttributeTrackingInformation
{
	private final TrackCategory _trackCategory;
	private final TrackContext _trackContext;
	private final TrackAction _trackAction;
	/**
	 * Not final, and the text-search callers shown pass null here, so readers must handle a
	 * missing attribute.
	 */
	private Attribute _attribute;
	/**
	 * Both callers shown pass false.
	 */
	private final boolean _commitNow;

	public AttributeTrackingInformation(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction, Attribute attribute, boolean commitNow)
	{
		_trackCategory = trackCategory;
		_trackContext = trackContext;
		_trackAction = trackAction;
		_attribute = attribute;
		_commitNow = commitNow;
	}

	public TrackCategory getTrackCategory()
	{
		return _trackCategory;
	}

	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	public TrackAction getTrackAction()
	{
		return _trackAction;
	}

	public Attribute getAttribute()
	{
		return _attribute;
	}

	public void setAttribute(Attribute attribute)
	{
		_attribute = attribute;
	}

	public boolean isCommitNow()
	{
		return _commitNow;
	}
}
