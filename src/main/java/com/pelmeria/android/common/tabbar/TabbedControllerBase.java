/*
 * Builds a vertical layout with a view pager and a tab bar and keeps the two in step. The tab bar
 * reports selection to this class, which moves the pager and forwards appear/disappear to the
 * chosen tab. Tabs live in one ordered list that is copied into the pager adapter and mirrored in
 * the tab bar on every add or remove, so a tab bar position is also an index into that list.
 * assemble must run before any other call, because it creates every view and the style the other
 * methods reuse.
 */
package com.pelmeria.android.common.tabbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class TabbedControllerBase implements TabbedController, ComponentAssembly,
    TabLayout.OnTabSelectedListener {

    /**
     * The index is the child slot the tab bar takes in the layout, relative to the pager already
     * added at slot 0.
     */
    public enum TabBarPosition {
        TOP(0),
        BOTTOM(1);

        public final int index;

        TabBarPosition(int index) {
            this.index = index;
        }
    }

    private final TabBarPosition _tabBarPosition;
    private LinearLayoutUI _layout;
    private TabBarUI _tabBar;
    private List<Tab> _tabs = new ArrayList<>();
    private ViewPagerUI _viewPager;
    private TabbedViewPagerAdapter _pagerAdapter;
    private Tab _selectedTab;
    private LinearLayoutStyle _layoutStyle;
    /**
     * True between onAppear and onDisappear, so tab switches only fire lifecycle calls while this
     * controller is on screen.
     */
    private boolean _isAppeared;

    public TabbedControllerBase(TabBarPosition tabBarPosition) {
        _tabBarPosition = tabBarPosition;
    }

    @Override
    public void applyStyle(TabbedControllerStyle style) {
        // Reuses the style object made in assemble, keeping orientation and changing only the
        // color.
        _layoutStyle.setBackgroundColor(style.getBackground());
        _layout.applyStyle(_layoutStyle);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _layout = componentFactory.create(LinearLayoutUI.class);
        TabbedControllerStyle style = componentFactory.create(
            TabbedControllerStyle.class);
        _layoutStyle = componentFactory.create(
            LinearLayoutStyle.class);
        _layoutStyle.setOrientation(LinearLayout.VERTICAL);
        _layoutStyle.setBackgroundColor(style.getBackground());
        _layout.applyStyle(_layoutStyle);

        _viewPager = componentFactory.create(ViewPagerUI.class);
        ViewPagerStyle viewPagerStyle = componentFactory.create(
            ViewPagerStyle.class);
        // Zero height with weight 1 makes the pager take all vertical space the tab bar leaves.
        viewPagerStyle.setWeight(1);
        viewPagerStyle.setHeight(0);
        viewPagerStyle.setWidth(LayoutParams.MATCH_PARENT);
        _viewPager.applyStyle(viewPagerStyle);
        _pagerAdapter = new TabbedViewPagerAdapter();
        _viewPager.setAdapter(_pagerAdapter);
        _layout.addElement(_viewPager);

        _tabBar = componentFactory.create(TabBarUI.class);
        setTabBarId(_tabBar);
        _tabBar.addListener(this);
        // With the pager at slot 0, index 0 (TOP) puts the bar above it and index 1 (BOTTOM) below
        // it.
        _layout.addElementAtPosition(_tabBar, _tabBarPosition.index);
        TabBarStyle tabBarStyle = createTabBarStyle(componentFactory);
        _tabBar.applyStyle(tabBarStyle);
    }

    protected abstract void setTabBarId(TabBarUI tabBar);

    protected abstract TabBarStyle createTabBarStyle(ComponentFactory componentFactory);

    @Override
    public View getRoot() {
        return _layout.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left entirely to the selected tab.
        return _selectedTab.onBackPressed();
    }

    @Override
    public synchronized void addTab(Tab tab) {
        // Appending uses the current size as the position, so the tab lands at the end of the
        // list.
        addTabInternally(tab, _tabs.size());
    }

    @Override
    public synchronized void addTab(Tab tab, int position) {
        addTabInternally(tab, position);
    }

    @Override
    public void removeTab(Tab tab) {
        removeTabInternally(tab);
    }

    @Override
    public synchronized void removeAllTabs() {
        // Iterate over a copy since removeTabInternally modifies _tabs
        for (Tab tab : new ArrayList<>(_tabs)) {
            removeTabInternally(tab);
        }
    }

    @Override
    public void hideTabBar() {
        // GONE rather than INVISIBLE, so the weighted pager grows into the freed space.
        _tabBar.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void selectTab(Tab tab) {
        _tabBar.selectTab(tab.getTabItem());
    }

    @Override
    public Tab getSelectedTab() {
        return _selectedTab;
    }

    @Override
    public void selectPosition(int position) {
        _tabBar.selectPosition(position);
    }

    @Override
    public void showTabBar() {
        _tabBar.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Every tab is destroyed, not just the selected one.
        for (Tab tab : _tabs) {
            tab.onDestroy();
        }
    }

    @Override
    public void enableTabBar(boolean enable) {
        _tabBar.setEnabled(enable);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _isAppeared = true;
        if (_selectedTab != null) {
            _selectedTab.onAppear(transition);
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _isAppeared = false;
        if (_selectedTab != null) {
            _selectedTab.onDisappear(transition);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab bar position is used directly as an index into _tabs, which holds because both
        // are changed together in addTabInternally and removeTabInternally.
        int position = tab.getPosition();
        _viewPager.setCurrentItem(position);
        _selectedTab = _tabs.get(position);
        if (_isAppeared && _selectedTab != null) {
            _selectedTab.onAppear(ViewControllerTransition.SWITCHING_TAB);

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (_isAppeared && _selectedTab != null) {
            _selectedTab.onDisappear(ViewControllerTransition.SWITCHING_TAB);
        }
        // Cleared here and set again by the next onTabSelected.
        _selectedTab = null;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Only a position inside the list causes the selected tab to be reset.
        if (position >= 0 && position < _tabs.size()) {
            _selectedTab.reset();
        }
    }

    @Override
    public int getSelectedPosition() {
        // Read from the pager, not the tab bar, so it follows the page actually shown.
        return _viewPager.getCurrentItem();
    }

    public View getView() {
        return _layout.getRoot();
    }

    private void addTabInternally(Tab tab, int position) {
        // The list and the adapter are updated before the tab bar, so any selection callback fired
        // by adding the tab item can already find the tab in _tabs.
        _tabs.add(position, tab);
        _pagerAdapter.updateTabs(_tabs);
        _tabBar.addTab(tab.getTabItem(), position);
    }

    private void removeTabInternally(Tab tab) {
        _tabs.remove(tab);
        _pagerAdapter.updateTabs(_tabs);
        _tabBar.removeTab(tab.getTabItem());
        // The removed tab always gets onDisappear with REMOVING, whether or not it was selected or
        // visible.
        tab.onDisappear(ViewControllerTransition.REMOVING);
    }

    private class TabbedViewPagerAdapter extends PagerAdapter {
        /**
         * The adapter keeps its own copy so that updateTabs can compare the old and new orders.
         */
        private List<Tab> _tabs = new ArrayList<>();
        private List<Tab> _previousTabs;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Tab tab = _tabs.get(position);
            View view = tab.getContent().getRoot();
            ViewParent viewParent = view.getParent();
            // A view can have only one parent, so the content is detached from wherever it was
            // before being added to the pager.
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
            container.addView(view);
            // The Tab itself is the page key, which isViewFromObject and getItemPosition then
            // match on.
            return tab;
        }

        @Override
        public int getCount() {
            return _tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof Tab
                && view.equals(((Tab) object).getContent().getRoot());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof Tab) {
                container.removeView(((Tab) object).getContent().getRoot());
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Tab) {
                // Example: [A, B] becomes [C, A, B] after inserting C at 0; A was at 0 and is now
                // at 1, so 1 is returned and the pager moves A's page.
                int previousPosition = _previousTabs.indexOf(object);
                int currentPosition = _tabs.indexOf(object);
                if (previousPosition == currentPosition) {
                    return POSITION_UNCHANGED;

                } else if (currentPosition == -1) {
                    // A tab missing from the new list gets POSITION_NONE, so the pager destroys
                    // its page.
                    return POSITION_NONE;

                } else {
                    return currentPosition;
                }
            }
            return super.getItemPosition(object);
        }

        public void updateTabs(List<Tab> tabs) {
            _previousTabs = _tabs;
            _tabs = new ArrayList<>(tabs);
            // notifyDataSetChanged makes the pager ask getItemPosition for each page, which is why
            // the old list is kept first.
            notifyDataSetChanged();
        }
    }
}
