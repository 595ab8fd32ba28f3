/*
 * Decides how a phone's department attribute search header reacts to vertical pull gestures, and
 * returns whether the gesture was handled. Pulling down expands the header only if it is compact.
 * Pulling up compacts it if it is expanded. It also compacts it when nothing would be hidden: no
 * search text, no active attributes, no attribute list shown and no edit in progress. The
 * attribute model is optional, and a null model counts as having no text and no active attributes.
 */
package com.pelmeria.android.component.search.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.pulldown.PullDownListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;

class DepartmentAttributeSearchPhonePullDownListener implements PullDownListener {

    private AttributeSearchModel _attributeSearchModel;
    private DepartmentAttributeSearchHeaderView _searchHeaderView;

    /**
     * Copied once from App.LOG_DEBUG when the class loads, so later changes to the App flag do not
     * affect it.
     */
    private static boolean LOG_DEBUG = App.LOG_DEBUG;


    public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView) {
        // Builds the listener without a model, so until setAttributeSearchModel is called only the
        // header's own state drives onPullUp.
        this(searchHeaderView, null);
    }

    public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView, AttributeSearchModel attributeSearchModel) {
        _searchHeaderView = searchHeaderView;
        setAttributeSearchModel(attributeSearchModel);
    }


    public boolean onPullDown() {
        boolean handled = false;
        if (_searchHeaderView.isCompact()) {
            _searchHeaderView.expand();
            handled = true;
        }
        if (LOG_DEBUG) Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullDown(): " + handled);
        return handled;
    }

    public boolean onPullUp() {
        boolean handled = false;

        // With no model the text is the empty string, which TextUtils.isEmpty treats as empty, so
        // that part of the test always passes.
        CharSequence textAttr = _attributeSearchModel != null ? _attributeSearchModel.getTextAttribute().getSearchText() : "";

        // An expanded header always compacts. A header that is not expanded compacts only when
        // every check finds nothing in use. For example, typed text or one active attribute keeps
        // it as it is and returns false.
        if (_searchHeaderView.isExpanded()
                || (TextUtils.isEmpty(textAttr) &&
                !(_attributeSearchModel != null && _attributeSearchModel.hasActiveAttributes()) &&
                !_searchHeaderView.isAttributeListShown() &&
                !_searchHeaderView.isEditing())
                ) {
            handled = true;
            _searchHeaderView.compact();
        }

        if (LOG_DEBUG) Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullUp(): " + handled);
        return handled;
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

}
