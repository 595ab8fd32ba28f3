/*
 * Immutable pair of a drawable resource id and the text shown next to that icon.
 */
package com.pelmeria.android.ui.icontext;

public class IconTextModel {
    public final int iconResourceId;
    public final CharSequence text;

    public IconTextModel(int iconResourceId, CharSequence text) {
        this.iconResourceId = iconResourceId;
        this.text = text;
    }
}
