/*
 * Builds its row as a plain view in code, with no layout resource.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * A thin, never enabled gap between list items.
 */
public class SeparatorListItem extends ListItem {

    public SeparatorListItem(Context context) {
        super(context, new View(context));
        // Full list width and 8 dip high, converted to pixels for the screen's density.
        _view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPixel(context, 8)));
        _enabled = false;
    }
}
