package com.pelmeria.android.component.common.stock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.pelmeria.ifxshop.R;

/**
 * Look of an article button whose article is locked: the neutral ("unknown") drawable of the
 * button style and the disabled quantity colour.
 */
public class ButtonResourceUtil {

    public static Drawable getLockedButtonDrawable(Context context, int styleId) {
        // Reads from the given style resource, not the theme; the attribute array is recycled
        // right after the one read.
        TypedArray a = context.obtainStyledAttributes(styleId, R.styleable.ArticleButton);
        // Null when the style defines no unknown drawable.
        Drawable drawable = a.getDrawable(R.styleable.ArticleButton_unknown);
        a.recycle();
        return drawable;
    }

    @ColorInt
    public static int getLockedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.quantity_disabled);
    }
}
