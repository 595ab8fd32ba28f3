package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.search.attribute.model.NumericAttribute;

/**
 * Editor of a numeric attribute: a list of its values when there are few of them (or list mode is
 * forced), a range slider otherwise.
 */
public class NumericAttributeView
{
    private final View _view;

    public NumericAttributeView(Context context, NumericAttribute attribute)
    {
        this(context, attribute, false);
    }

    public NumericAttributeView(Context context, NumericAttribute attribute, boolean forceListMode)
    {
        // A forced list mode overrides the attribute's own preference.
        boolean listMode = forceListMode || attribute.doesPreferListMode();
        // The chosen mode is written back to the attribute, so it records which editor is shown.
        attribute.setListMode(listMode);
        if (listMode) {
            _view = new ValuesAttributeView(context, attribute.getValuesAttribute(), true).getView();
        } else {
            _view = new NumericAttributeSeekBarView(context, attribute).getView();
        }
    }

    public View getView()
    {
        return _view;
    }
}
