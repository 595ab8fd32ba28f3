/*
 * Keeps a footer TextView on a ListView in step with an attribute search model's excess keys
 * count. While the count is above zero, the footer is created once and then only has its text
 * updated. When the count drops to zero, the footer is removed. The plugin registers itself as an
 * observer in setAttributeSearchModel, moving from the old model to the new one.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Adds a footer to the list that tells how many results the attribute search left out.
 */
public class AttributeSearchListViewFooterPlugin implements AttributeSearchModelObserver {
    private final ListView _listView;
    private AttributeSearchModel _attributeSearchModel;
    /**
     * Null whenever no footer is attached; this null check keeps the footer from being added
     * twice.
     */
    private TextView _footerView;

    public AttributeSearchListViewFooterPlugin(ListView listView) {
        _listView = listView;
    }

    public AttributeSearchListViewFooterPlugin(ListView listView, AttributeSearchModel attributeSearchModel) {
        this(listView);
        setAttributeSearchModel(attributeSearchModel);
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        // Unregistering from the previous model first stops a replaced model from still updating
        // this list; passing null only detaches.
        if (_attributeSearchModel != null) {
            _attributeSearchModel.removeObserver(this);
        }
        _attributeSearchModel = attributeSearchModel;
        if (_attributeSearchModel != null) {
            _attributeSearchModel.addObserver(this, true);
        }
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        // Example: 25 excess keys shows the footer with additional_results formatted with 25; 0
        // removes the footer if it is present.
        int omittedResults = attributeSearchModel.getExcessKeysCount();
        if (omittedResults > 0) {
            Context context = _listView.getContext();
            if (_footerView == null) {
                _footerView = new TextView(context);
                // 10 dp converted to pixels for the display's density, used on all four sides.
                int padding = DisplayUtil.dipToPixel(context, 10);
                _footerView.setPadding(padding, padding, padding, padding);
                // Added with null data and isSelectable false, so the footer row cannot be
                // selected.
                _listView.addFooterView(_footerView, null, false);
            }
            _footerView.setText(context.getString(R.string.additional_results, omittedResults));
        } else if (_footerView != null) {
            _listView.removeFooterView(_footerView);
            // Cleared so that a later positive count builds and adds a fresh footer.
            _footerView = null;
        }
    }
}
