/*
 * Covers a container of tabs that can be added, removed, selected and styled, whose tab bar can be
 * shown, hidden or disabled. It forwards back presses and appear/disappear transitions to the
 * chosen tab.
 */
package com.pelmeria.android.common.tabbar;

import android.view.View;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.Transitionable;

public interface TabbedController extends Transitionable {

    View getRoot();

    boolean onBackPressed();

    void addTab(Tab item);

    void addTab(Tab tab, int index);

    void removeTab(Tab tab);

    void removeAllTabs();

    void selectTab(Tab tab);

    void selectPosition(int position);

    int getSelectedPosition();

    void showTabBar();

    void hideTabBar();

    void applyStyle(TabbedControllerStyle style);

    Tab getSelectedTab();

    void onDestroy();

    void enableTabBar(boolean enable);
}
