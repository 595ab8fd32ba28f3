/*
 * Shows the navigation stack as side-by-side screens in a swipeable layout, where several view
 * controllers can be visible at once. Each add method delegates to NavigationController and then
 * scrolls to the right-most screen, so the newest controller comes into view. Appear and disappear
 * notifications go to every controller in the stack, not just the top one. Each controller gets
 * its own TabletSwipeEventHandler, which passes the remaining events back to this controller. The
 * inner SwipeNavigationView keeps one child view per stacked controller, in stack order, and
 * carries out the superclass push and pop calls.
 */
package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.common.widget.SwipeScrollIndicator;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.TabletSwipeEventHandler;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SwipeNavigationController extends NavigationController {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    //============================================================================================
    // PROTECTED PROPERTIES
    //============================================================================================

    /**
     * <p>Navigation view (a view sliding view controller's views' on the screen) control.</p>
     */
    protected SwipeNavigationView _navigationView;

    /**
     * Read only in onCreateView, so it must be set before create() builds the view; the default
     * false hides the scroll indicator.
     */
    protected boolean _swipeIndicatorEnabled;

    //============================================================================================

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewController addViewController(Intent intent) {
        // With FLAG_CLEAR_TOP, the superclass may pop down to an existing controller instead of
        // pushing a new one; the scroll happens in both cases.
        ViewController vc = super.addViewController(intent);
        scrollToRightMostScreen();
        return vc;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewController addViewController(ViewController anchorNavigation, Intent intent) {
        ViewController vc = super.addViewController(anchorNavigation, intent);
        scrollToRightMostScreen();
        return vc;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addViewControllers(List<Intent> intents) {
        if (LOG_DEBUG) Log.d("IFXShop", "SwipeNavigationController.addViewControllers()");
        // The superclass loops over addViewController(Intent), which dispatches to the override
        // above, so each intent already scrolls; this final call repeats the last scroll.
        super.addViewControllers(intents);
        scrollToRightMostScreen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addViewControllers(ViewController anchorNavigation, List<Intent> intents) {
        // This path goes through addViewControllersInternally, which does not scroll, so the
        // scroll is needed here.
        super.addViewControllers(anchorNavigation, intents);
        scrollToRightMostScreen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doOnDisappear(ViewControllerTransition transition) {
        // Every stacked controller may be on screen at once, so each one is told it disappears.
        for (ViewController vc : _controllerStack) {
            vc.onDisappear(transition);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.swipe_navigation, null);
        // This class's _navigationView field hides the superclass field of the same name.
        // setNavigationView stores the same instance in the superclass field, so the superclass
        // push and pop calls reach this view.
        _navigationView = new SwipeNavigationView(getContext());
        setNavigationView(_navigationView);

        // Index 0 puts the navigation view below the other children of the inflated layout, so the
        // scroll indicator is drawn on top of it.
        rootView.addView(_navigationView, 0);

        SwipeScrollIndicator scrollIndicator = (SwipeScrollIndicator) rootView.findViewById(R.id.swipe_scroll_indicator);

        // When enabled, the indicator receives the navigation view's scroll callbacks; otherwise
        // it is removed from layout.
        if (_swipeIndicatorEnabled) {
            _navigationView.setOnScrollListener(scrollIndicator);
        }
        else {
            scrollIndicator.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * {@inheritDoc}
     *
     * The title set here is also set to the parent navigation controller's navigation bar.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);

        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            // Mirrors the title onto the parent navigation controller's toolbar.
            navigationController.getNavigationBar().setTitle(title);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doOnAppear(ViewControllerTransition transition) {
        for (ViewController vc : _controllerStack) {
            vc.onAppear(transition);
        }
    }

    /**
     * Returns event handler for <code>viewController</code>. We
     * return tablet specific (yet works on phones too) TabletSwipeEventHandler.
     * The TabletSwipeEventHandler passes the rest of the events to this
     * navigation controller.
     */
    @Override
    protected EventHandler getEventHandler(ViewController viewController) {
        // A new handler is built for each controller, so each handler is tied to the controller it
        // serves.
        return new TabletSwipeEventHandler(
            getContext(),
            this,
            viewController,
            this);  // Event handler for rest of the events
    }

    //============================================================================================
    // GETTER AND SETTERS
    //============================================================================================

    public int getMaxChildrenPerScreen() {
        return _navigationView.getMaxChildrenPerScreen();
    }

    /**
     * <p>Scrolls to the right-most screen.</p>
     */
    public void scrollToRightMostScreen() {
        _navigationView.scrollToRightMostScreen();
    }

    /**
     * <p>Snaps so that the screen at <code>screenIndex</code> is the right-most visible one.</p>
     */
    public void scrollToScreen(int screenIndex) {
        // Worked example: with 2 children per screen and screenIndex 5, the left-most screen is 5
        // - 2 + 1 = 4, so screens 4 and 5 are shown.
        int leftMostScreen = screenIndex - _navigationView.getMaxChildrenPerScreen() + 1;

        _navigationView.snapToScreen(leftMostScreen, true);
    }

    public void setOnScrollListener(SwipeLayout.OnScrollListener l) {
        _navigationView.setOnScrollListener(l);
    }

    /**
     * <p>Enables or disables the scroll indication feature in a multi-view mode.</p>
     */
    public void setSwipeIndicatorEnabled(boolean enabled) {
        _swipeIndicatorEnabled = enabled;
    }

    /**
     * <p>Overrides superclass by returning true always.</p>
     */
    @Override
    public boolean isMultiViewMode() {
        return true;
    }

    //============================================================================================
    // SUBCLASSES
    //============================================================================================

    public class SwipeNavigationView extends SwipeLayout implements NavigationView {

        public SwipeNavigationView(Context context) {
            super(context);
        }

        @Override
        public void popToFirstView(boolean animate) {
            int childCount = getChildCount();

            if (childCount > 0) {
                // Keeps only child 0; for example, with 4 children, 3 views starting at index 1
                // are removed.
                removeViews(1, childCount - 1);
            }
        }

        @Override
        public void popToViewAt(int index, boolean animate) {
            int childCount = getChildCount();

            if (index < 0 || index >= childCount) {
                throw new IllegalArgumentException("Invalid index: " + index + " (childCount=" + childCount + ")");
            }

            // For example, with 4 children and index 1, children 2 and 3 are removed; when index
            // is the last child, nothing is removed.
            if (index < childCount - 1) {
                removeViews(index + 1, childCount - index - 1);
            }
        }

        @Override
        public void popView(boolean animated) {
            int childCount = getChildCount();

            if (childCount > 0) {
                removeViewAt(childCount - 1);
            }
        }

        @Override
        public void pushView(View view, int index, boolean animated) {
            int childCount = getChildCount();

            // An index equal to childCount is allowed and simply appends the view.
            if (index < 0 || index > childCount) {
                throw new IllegalArgumentException("Invalid index: " + index + " (childCount=" + childCount + ")");
            }

            // Views from index onward are dropped, so the appended view ends up at position index.
            // For example, with 3 children and index 1, children 1 and 2 are removed and the new
            // view becomes child 1. This matches addViewControllersInternally, which pushes at
            // anchorIndex + 1.
            if (index < childCount) {
                removeViews(index, childCount - index);
            }

            addView(view);
        }

        @Override
        public void pushView(View view, boolean animated) {
            addView(view);
        }

        @Override
        public void removeView(int index) {
            // An index at or past the child count is ignored.
            if (index < getChildCount()) {
                removeViewAt(index);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }
    }
}
