/*
 * Factory-built key-value row with an optional icon, key and value texts, and a trailing widget,
 * each of which can be set from text, resource ids or images.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface KeyValueItemUI extends ComponentUI
{
    void applyStyle(KeyValueItemStyle style);

    void setIcon(Ident32 resourceId);
    /**
     * The placeholder takes an int resource id, while setIcon takes an Ident32.
     */
    void setPlaceholder(int resourceId);
    void setKey(CharSequence text);
    void setKey(int resId);
    void setValue(CharSequence text);
    void setValue(int resId);
    void setWidget(int resId);
    void setWidget(Drawable image);
    void setWidget(Bitmap image);
    void hideWidget(boolean hide);
}
