package com.pelmeria.android.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values that the context's theme sets for an attribute.
 */
public class ThemeUtil {

    /**
     * @return the resource id the theme gives the attribute (e.g. a style or drawable), or 0 when
     * the theme does not set it
     */
    public static int resolveAttributeResourceId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, references between attributes are followed to the final
        // value.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue.resourceId;
        }
        return 0;
    }

    /**
     * @return the color the theme gives the attribute, resolved through a color resource when the
     * attribute refers to one, or 0 (transparent) when the theme does not set it
     */
    public static int resolveAttributeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        // A non-zero resourceId means the value points at a color resource, which is loaded
        // against the theme.
        if (typedValue.resourceId != 0) {
            return context.getResources().getColor(typedValue.resourceId, context.getTheme());
        }
        // Otherwise data holds the literal ARGB color. A returned 0 cannot be told apart from an
        // unset attribute.
        return typedValue.data;
    }
}
