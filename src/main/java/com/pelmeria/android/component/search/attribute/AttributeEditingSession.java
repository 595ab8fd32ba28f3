/*
 * Reports changes to one attribute's selection to the search model while a session is open. start
 * registers the session as the attribute's selection listener and end removes it, so the two calls
 * belong together.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;

/**
 * While started, each change of the attribute's selection is reported to the model, which then
 * searches again.
 */
public class AttributeEditingSession implements AttributeSelectionChangedListener
{
    private final Attribute _attribute;
    private final AttributeSearchModel _attributeSearchModel;
    private final TrackAction _trackAction;

    public AttributeEditingSession(Attribute attribute, AttributeSearchModel attributeSearchModel)
    {
        _attribute = attribute;
        _attributeSearchModel = attributeSearchModel;
        // Decided once, at creation: an attribute that already had selected values is tracked as a
        // filter change, an empty one as a new filter, even if later changes empty it again.
        _trackAction = attribute.hasSelectedValues() ? DefaultTrackAction.ChangeFilter : DefaultTrackAction.AddFilter;
    }

    public void start()
    {
        _attribute.setSelectionChangedListener(this);
    }

    public void end()
    {
        // Passing null detaches the session; without end, the attribute keeps reporting to this
        // session.
        _attribute.setSelectionChangedListener(null);
    }

    @Override
    public void onSelectionChanged(Attribute attribute)
    {
        // Tracking pairs the model's current category and context with the action fixed at
        // construction.
        AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(_attributeSearchModel.getTrackCategory(),
                _attributeSearchModel.getTrackContext(), _trackAction, attribute, false);
        // The model receives the attribute passed to the callback, not the one stored at
        // construction.
        _attributeSearchModel.didChangeAttribute(attribute, trackingInfo);
    }
}
