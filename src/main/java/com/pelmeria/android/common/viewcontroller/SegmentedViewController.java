/*
 * Hosts a top tab bar whose pages are child view controllers supplied by the subclass, and keeps
 * the navigation bar flat while the tab bar is visible. The TopTabbedController is made in
 * assemble, so assembly must run before any lifecycle call reaches this class. onCreateView fills
 * the tabs and returns the tab controller's root as this controller's content. Appear, disappear
 * and destroy are passed to the tab controller before the base class handles them.
 */
package com.pelmeria.android.common.viewcontroller;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.TabbedControllerStyle;
import com.pelmeria.android.common.tabbar.tab.TitleTab;
import com.pelmeria.android.common.tabbar.top.TopTabbedController;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

/**
 * Creates a tabbed top bar view controller with sub-view-controllers.
 */
public abstract class SegmentedViewController extends ViewControllerBase
                                              implements ComponentAssembly
{
    @Inject    private ComponentFactory _factory;

            /**
             * Nav bar elevation saved before the bar was set to zero; 0 means nothing is saved, so
             * the remove and reset methods use it as their on/off state.
             */
            private float              _originalElevation;
            /**
             * Tracks whether hideTabBar last hid the segments; it starts false, matching the
             * flattened nav bar that onCreateView sets up.
             */
            private boolean            _hideSegments = false;
            private TopTabbedController _tabbedController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        _tabbedController = factory.create(TopTabbedController.class);
    }

    @Override
    public void onAppear(ViewControllerTransition transition)
    {
        _tabbedController.onAppear(transition);
        super.onAppear(transition);
        // Tracking runs last, after the tab controller has appeared, so it receives the position
        // that is actually selected.
        trackAppView(_tabbedController.getSelectedPosition());
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        setupTabs();
        removeNavBarElevation();

        return _tabbedController.getRoot();
    }

    @Override
    public void onDestroy()
    {
        _tabbedController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition)
    {
        _tabbedController.onDisappear(transition);
        super.onDisappear(transition);
    }

    /** override point for tracking: called with the selected tab position when this controller appears. */
    protected void trackAppView(int selectedSlotPosition)
    { }

    protected void applyTabbedControllerStyle(TabbedControllerStyle style)
    {
        _tabbedController.applyStyle(style);
    }

    /** override point for subclasses to specify the view controllers shown as tabs. */
    protected abstract List<ViewController> onCreateTabViewControllers();


    protected void selectPosition(int position)
    {
        _tabbedController.selectPosition(position);
    }

    protected void hideTabBar(boolean hide)
    {
        // Repeated calls with the same value do nothing, so the saved elevation is not read or
        // restored twice.
        if (_hideSegments != hide)
        {
            _hideSegments = hide;

            if (hide)
            {
                resetNavBarElevation();
                _tabbedController.hideTabBar();
            }
            else
            {
                removeNavBarElevation();
                _tabbedController.showTabBar();
            }
        }
    }

    protected void setupTabs()
    {
        // Clearing first lets setupTabs be called again without duplicating tabs.
        _tabbedController.removeAllTabs();

        for (ViewController vc : onCreateTabViewControllers())
        {
            // Each child uses the navigation controller both for navigation and as its event
            // handler, so events the child does not handle go there.
            vc.setNavigationController(getNavigationController());
            vc.setEventHandler(getNavigationController());
            // The child is created with this controller's activity and context, so setupTabs needs
            // create to have set them first, as it has when called from onCreateView.
            vc.create(App.getInstance(), getActivity(), getContext());

            TitleTab tab = _factory.create(TitleTab.class);
            tab.configure(vc);

            _tabbedController.addTab(tab);
        }
    }

    private void removeNavBarElevation()
    {
        // Example: a bar at elevation 4 is saved as 4 and set to 0; a second call is skipped
        // because 4 is stored, and resetNavBarElevation puts 4 back. If the bar is missing or
        // already at 0, nothing non-zero is saved and a later call reads it again.
        if (_originalElevation == 0.0f)
        {
            ToolbarUI navBar = getNavigationBar();
            if (navBar != null)
            {
                _originalElevation = navBar.getElevation();
                navBar.setElevation(0.0f);
            }
        }
    }

    private void resetNavBarElevation()
    {
        if (_originalElevation > 0.0f)
        {
            ToolbarUI navBar = getNavigationBar();
            if (navBar != null)
            {
                navBar.setElevation(_originalElevation);
            }

            // Cleared even when the bar is gone, so the next removeNavBarElevation reads the bar
            // afresh.
            _originalElevation = 0.0f;
        }
    }
}
