/*
 * Links ActionBar tabs with a ViewPager while a view controller is on screen. setTabs must be
 * called before onAppear, which switches the bar to tab mode, re-adds the tabs, wires tab
 * selection to the pager and page selection back to the bar, and restores the saved tab index.
 * onDisappear saves the selected index and returns the bar to standard navigation. An optional
 * listener receives page selections forwarded from the pager.
 */
package com.pelmeria.android.common;

import android.content.res.Configuration;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.util.ActionBarUtil;

import java.util.List;

/**
 * Utility class providing actionbar tab host with viewpager in a view controller's scope.
 */
public class ActionBarTabHost {
    private static final boolean LOG_DEBUG = false;

    private ActionBar _actionBar;
    /**
     * Saved by onDisappear and restored by the next onAppear.
     */
    private int _currentItem;
    private ViewPager _viewPager;
    private List<ActionBar.Tab> _tabs;
    private ViewPager.OnPageChangeListener _pageChangeListener;
    private ViewPager.OnPageChangeListener _tabPageChangeListener;

    public ActionBarTabHost(ActionBar actionBar, ViewPager viewPager) {
        _actionBar = actionBar;
        _viewPager = viewPager;
    }

    public void onAppear(ViewControllerTransition transition) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Clears tabs left from an earlier appearance so they are not added twice.
        _actionBar.removeAllTabs();

        addViewPagerTabs(_actionBar, _tabs, _viewPager);

        // An out-of-range saved index, such as -1 when no tab was selected or one past a shorter
        // tab list, falls back to the first tab.
        if (_currentItem < 0 || _currentItem >= _tabs.size()) {
            _currentItem = 0;
        }
        _actionBar.setSelectedNavigationItem(_currentItem);
    }

    public void onConfigurationChanged(Configuration newConfiguration) {
        ActionBarUtil.setHasEmbeddedTabs(_actionBar, true);
    }

    public void onDisappear(ViewControllerTransition transition) {
        _currentItem = _actionBar.getSelectedNavigationIndex();
        _actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    /**
     * Only onPageSelected is forwarded to this listener, from the pager listener installed in
     * addViewPagerTabs.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pagerAdapter) {
        _pageChangeListener = pagerAdapter;
    }

    public void setTabs(List<ActionBar.Tab> tabs) {
        _tabs = tabs;
    }

    private void addViewPagerTabs(final ActionBar actionBar, List<ActionBar.Tab> tabs,
                                  final ViewPager viewPager) {
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        for (ActionBar.Tab tab : tabs) {
            tab.setTabListener(tabListener);
            // Added without selecting, so the single selection made afterwards in onAppear decides
            // the tab.
            actionBar.addTab(tab, false);
        }

        // Removes the listener from the previous onAppear so the pager keeps just one of these
        // listeners.
        if (_tabPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(_tabPageChangeListener);
        }
        _tabPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes the pager.
                actionBar.setSelectedNavigationItem(position);
                if (_pageChangeListener != null) {
                    _pageChangeListener.onPageSelected(position);
                }
            }
        };
        viewPager.addOnPageChangeListener(_tabPageChangeListener);
    }
}
