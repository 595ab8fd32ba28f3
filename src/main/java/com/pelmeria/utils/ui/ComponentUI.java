package com.pelmeria.utils.ui;

import android.view.View;

/**
 * Generic interface for UI components.
 * <p/>
 * For values check base android {@code View}
 */
public interface ComponentUI {

    /**
     * Returns the view this component draws into.
     */
    View getRoot();

    int getVisibility();

    void setVisibility(int value);
}
