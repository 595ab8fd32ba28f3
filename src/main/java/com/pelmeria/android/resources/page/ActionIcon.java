/*
 * Maps each icon an ActionCell can carry to the Android drawable resource drawn for it. Each
 * constant fixes its resource id when the enum loads, and getIconResourceId reads it.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.ifxshop.R;

public enum ActionIcon {
    DOCUMENT(R.drawable.action_cell_document),
    WEBLINK(R.drawable.action_cell_web),
    MAIL(R.drawable.action_cell_mail),
    PDF(R.drawable.action_cell_pdf),
    VIDEO(R.drawable.action_cell_video),
    PHONE(R.drawable.action_cell_phone),
    MAP(R.drawable.action_cell_map);

    ActionIcon(int iconResourceId) {
        _iconResourceId = iconResourceId;
    }

    public int getIconResourceId() {
        return _iconResourceId;
    }

    private final int _iconResourceId;
}
