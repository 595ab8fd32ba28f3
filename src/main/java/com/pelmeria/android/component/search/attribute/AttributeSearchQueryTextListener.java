/*
 * Bridges a SearchView to the text attribute of an AttributeSearchModel. Each text change is
 * written into the attribute and reported to the model through didChangeAttribute with SearchText
 * tracking. Submit does the same and then hides the soft keyboard. Instances are made only by
 * connect, which installs the listener on the search view.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.TextAttribute;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Passes the text of a search view to the text attribute of an attribute search model, which then
 * searches again.
 */
public class AttributeSearchQueryTextListener implements SearchView.OnQueryTextListener {
    private final Context _context;
    private final SearchView _searchView;
    private final AttributeSearchModel _attributeSearchModel;

    /**
     * Private, so connect is the only way to create and attach a listener.
     */
    private AttributeSearchQueryTextListener(Context context, SearchView searchView, AttributeSearchModel attributeSearchModel) {
        _context = context;
        _searchView = searchView;
        _attributeSearchModel = attributeSearchModel;
    }

    public static void connect(Context context, SearchView searchView, AttributeSearchModel attributeSearchModel) {
        searchView.setOnQueryTextListener(new AttributeSearchQueryTextListener(context, searchView, attributeSearchModel));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        TextAttribute textAttribute = _attributeSearchModel.getTextAttribute();
        // The attribute is updated before didChangeAttribute is called, so the model sees the new
        // text when it reacts.
        textAttribute.setSearchText(newText);
        // No attribute and commitNow false are passed in the tracking data for text changes.
        AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(_attributeSearchModel.getTrackCategory(),
                _attributeSearchModel.getTrackContext(), DefaultTrackAction.SearchText, null, false);
        _attributeSearchModel.didChangeAttribute(textAttribute, trackingInformation);
        // Returning true tells the SearchView the change was handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit reuses the change path, so submitting text that is already set reports the change
        // once more.
        onQueryTextChange(query);
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        return true;
    }
}
