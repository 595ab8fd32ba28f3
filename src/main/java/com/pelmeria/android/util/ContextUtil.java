/*
 * Finds the app's ActivityBase behind a Context by unwrapping theme wrappers.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.pelmeria.android.common.ActivityBase;

public class ContextUtil {

    public static ActivityBase getActivityBase(Context context) {
        if (context instanceof ActivityBase) {
            return (ActivityBase) context;
        }

        // Check if there is a Wrapper
        if (context instanceof ContextThemeWrapper) {
            // Recurses through nested theme wrappers. Any other kind of Context, including other
            // ContextWrapper types, ends with null.
            return getActivityBase(((ContextThemeWrapper) context).getBaseContext());
        }

        // There is no ActivityBase
        return null;
    }

    /**
     * Same lookup, but a missing activity becomes an IllegalArgumentException naming the context.
     */
    public static ActivityBase getActivityBaseOrThrow(Context context) throws IllegalArgumentException {
        ActivityBase base = getActivityBase(context);
        if (base == null) {
            throw new IllegalArgumentException("Could not find activity for " + context);
        }
        return base;
    }
}
