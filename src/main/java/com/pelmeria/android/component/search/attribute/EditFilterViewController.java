/*
 * Shows an editor for one search-filter attribute and reports each selection change back to an
 * optional search model, along with tracking information. The view is chosen by the attribute's
 * runtime type: a values list or a numeric view. The controller registers itself as the
 * attribute's selection listener when its view is created and clears that listener in onDestroy,
 * so changes are forwarded only while the view exists. Without a search model, selections still
 * change the attribute but nothing is reported.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class EditFilterViewController extends ViewControllerBase implements AttributeSelectionChangedListener
{
    private final AttributeSearchModel _attributeSearchModel;
    private final Attribute _attribute;
    private final TrackAction _trackAction;
    /**
     * Passed only to the numeric view; the values list ignores it.
     */
    private final boolean _forceListMode;

    public EditFilterViewController(Attribute attribute)
    {
        // With no search model, onSelectionChanged does nothing beyond being notified.
        this(null, attribute);
    }

    public EditFilterViewController(AttributeSearchModel attributeSearchModel, Attribute attribute)
    {
        this(attributeSearchModel, attribute, false);
    }

    public EditFilterViewController(AttributeSearchModel attributeSearchModel, Attribute attribute, boolean forceListMode)
    {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
        // Decided once at construction, so every change made while this screen is open carries the
        // same action. For example, an attribute with nothing selected on opening reports
        // AddFilter even for its second and third changes.
        _trackAction = attribute.hasSelectedValues() ? DefaultTrackAction.ChangeFilter : DefaultTrackAction.AddFilter;
        _forceListMode = forceListMode;
        setTitle(_attribute.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        View view;
        if (_attribute instanceof ValuesAttribute) {
            ValuesAttribute valuesAttribute = (ValuesAttribute) this._attribute;
            // The values view is always built in auto-update mode here.
            view = new ValuesAttributeView(getContext(), valuesAttribute, true).getView();
        } else if (_attribute instanceof NumericAttribute) {
            view = new NumericAttributeView(getContext(), (NumericAttribute) _attribute, _forceListMode).getView();
        } else {
            // Any attribute that is neither a values nor a numeric attribute makes view creation
            // fail.
            throw new RuntimeException("Unsupported attribute: " + _attribute);
        }
        // Registered only after the view is built; it stays in place until onDestroy clears it.
        _attribute.setSelectionChangedListener(this);
        return view;
    }

    @Override
    public void onDestroy()
    {
        _attribute.setSelectionChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void onSelectionChanged(Attribute attribute)
    {
        // Null when one of the shorter constructors was used.
        if (_attributeSearchModel != null) {
            TrackContext context = _attributeSearchModel.getTrackContext();
            TrackCategory category = _attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(category, context, _trackAction, attribute, false);
            _attributeSearchModel.didChangeAttribute(attribute, trackingInfo);
        }
    }
}
