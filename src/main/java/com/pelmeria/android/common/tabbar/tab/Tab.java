/*
 * Contract for a tab: a content controller with its wrapped view, a separate tab-bar item whose
 * title can be set, and back-press, reset and destroy calls, plus the transition callbacks from
 * Transitionable.
 */
package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.viewcontroller.Transitionable;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * # Tab interface
 *
 * Represents a tab.
 *
 */
public interface Tab extends Transitionable {

    /**
     * ## public methods
     */
    ViewController getContentController();

    ComponentUI getContent();

    ComponentUI getTabItem();

    void setTitle(int stringResId);

    void setTitle(String text);

    boolean onBackPressed();

    void reset();

    void onDestroy();

}
