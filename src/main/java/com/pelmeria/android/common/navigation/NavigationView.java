package com.pelmeria.android.common.navigation;

import android.view.View;

/**
 * Shows the views of a {@link NavigationController}'s stack: the child at index i is the view of
 * the controller at stack index i.
 */
public interface NavigationView
{
    /**
     * Adds the view on top.
     */
    void pushView(View view, boolean animated);

    /**
     * Adds the view at the given index.
     */
    void pushView(View view, int index, boolean animated);

    /**
     * Removes the top view.
     */
    void popView(boolean animated);

    /**
     * Removes every view above the one at the given index.
     */
    void popToViewAt(int index, boolean animated);

    /**
     * Removes every view above the first one.
     */
    void popToFirstView(boolean animated);

    /**
     * Removes the view at the given index without animation.
     */
    void removeView(int index);
}
