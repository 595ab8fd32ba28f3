package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A WebView that can take itself out of its parent and free its resources in one call.
 */
public class CleanWebView extends WebView {

    public CleanWebView(Context context) {
        super(context);
    }

    /**
     * Removes the view from its parent, stops loading and destroys it; it must not be used after.
     */
    public void removeAndDestroy() {
        // Detached first, since a destroyed WebView must not stay in the view tree.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Loading stops before destroy, so no page keeps working while the view is torn down.
        stopLoading();
        removeAllViews();
        destroy();
    }
}
