package com.pelmeria.android.common.lists.items;

import android.content.Context;

/**
 * Header row that starts a group of rows; like a section row it is never enabled.
 */
public class GroupHeaderListItem extends SectionListItem {

    public GroupHeaderListItem(Context context, String title) {
        // The distinct type lets code tell group headers from plain section rows.
        super(context, title);
    }
}
