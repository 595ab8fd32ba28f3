package com.pelmeria.android.common.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * A navigation controller is a view controller that manages a stack of view controllers.
 * Visually NavigationController implements an UI with a Navigation Bar (or a ActionBar) and
 * a NavigationView.
 */
public abstract class NavigationController extends ViewControllerBase {

    /**
     * <p>If this flag is set on the <code>Intent</code> passed to {@link NavigationController#addViewController(Intent)},
     * the controller stack is searched for an instance of the view controller class specified in
     * <code>intent</code>. If one is found, the controllers above it are popped.</p>
     *
     * <p>If not, a new instance of the specified view controller is created and pushed to
     * the controller stack.</p>
     */
    public static final int FLAG_CLEAR_TOP = 0x0001;

    /**
     * <p>There is no back navigation icon displayed on the Navigation Bar.</p>
     */
    public static final int BACK_NAVIGATION_ICON_DISABLED = 0x0000;

    /**
     * <p>The back navigation icon is enabled.</p>
     */
    public static final int BACK_NAVIGATION_ICON_ENABLED = 0x0001;

    /**
     * <p>The back icon is not displayed in the lowest level (bottom) of the controller stack.</p>
     */
    public static final int BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2 = 0x0002;

    /**
     * <p>The back navigation icon is enabled and the clear (x) icon is displayed
     * in the lowest level (bottom) of the controller stack.</p>
     */
    public static final int BACK_NAVIGATION_ICON_ENABLED_WITH_X = 0x0003;

    /**
     * <p>No navigation icon is displayed in the lowest level (bottom) of the controller
     * stack and the clear (x) icon is displayed from level 2.</p>
     */
    public static final int BACK_NAVIGATION_ICON_ENABLED_WITH_X_FROM_LEVEL_2 = 0x0005;

    /**
     * <p>The navigation bar view is custom and this NavigationController
     * won't control the back navigation icon display state.</p>
     */
    public static final int BACK_NAVIGATION_ICON_CUSTOM = 0x0004;

    /**
     * Shows the back arrow only when more than one controller is on the stack; the bottom level
     * gets no navigation icon.
     */
    public static final int BACK_NAVIGATION_ICON_DEFAULT = BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2;

    //============================================================================================
    // PRIVATES

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Category string for intents that open a view controller. This class never reads it.
     */
    public static final String CATEGORY_VIEW = "com.pelmeria.intent.category.VIEW";

    //============================================================================================
    // PROTECTED PROPERTIES
    //============================================================================================

    protected Stack<ViewController> _controllerStack;

    /**
     * <p>Default resource ID used as the navigation bar back icon resource</p>
     */
    protected int _backIconResId;

    /**
     * <p>Default resource ID used as the navigation bar clear icon resource</p>
     */
    protected int _clearIconResId;

    /**
     * <p>View controller's state.</p>
     */
    protected boolean _appeared;

    //============================================================================================
    // PRIVATE PROPERTIES
    //============================================================================================

    private ToolbarStyle _toolbarStyle; // saves the style that was set so that further created toolbars may use it

    /**
     * Also assigned in the constructor from Factory.instance, so the field has a value even when
     * nothing injects it.
     */
    @Inject
    private ComponentFactory _factory;

    //============================================================================================
    // PROTECTED PROPERTIES
    //============================================================================================

    /**
     * <p>Contains the navigation icons mode, ie. how the back navigation icon, X/clear-icon
     * will be displayed in the navigation bar.</p>
     *
     * @see NavigationController#BACK_NAVIGATION_ICON_DEFAULT
     */
    protected int _backNavigationIconMode;

    /**
     * <p>Contains this ViewControllers toolbar UI. For a non-multi-view navigation controller, this
     * member contains the navigation controller's toolbar. For multi-view mode, the toolbar is defined
     * per view controller and is inside the <code>_toolbars</code> <code>HashMap</code>.</p>
     */
    protected ToolbarUI _toolbar;

    /**
     * All toolbars, one per view controller.
     */
    protected Map<ViewController, ToolbarUI> _toolbars;

    /**
     * Indicates whether NavigationController has a navigation bar at the top of its views and if the
     * navigation bar is shown for the created views.
     */
    protected boolean _hasNavigationBar;

    /**
     * <p>Navigation view (a view sliding view controller's views' on the screen) control.</p>
     */
    protected NavigationView _navigationView;

    //============================================================================================

    public NavigationController() {
        if (LOG_DEBUG) Log.d("IFXShop", "instantiating new NavigationController");

        // Mode, navigation bar flag and toolbar map are set before any subclass code runs, because
        // create() reads _hasNavigationBar and updateNavigationBar() reads the mode.
        _backNavigationIconMode = BACK_NAVIGATION_ICON_DEFAULT;
        _hasNavigationBar = true;
        _toolbars = new HashMap<>();

        _controllerStack = new Stack<ViewController>();
        _backIconResId = R.drawable.toolbar_back_arrow;
        _clearIconResId = R.drawable.toolbar_clear;

        // Toolbars and interface-typed view controllers are built through this factory, so it must
        // be set before create() or instantiateViewController() is called.
        _factory = Factory.instance;
    }

    //============================================================================================
    // PUBLIC METHODS
    //============================================================================================

    @Override
	public View create(App app, ActivityBase activity, Context context) {
        // App, activity and context must be set first; onCreateNavigationBar() builds the toolbar
        // through the factory with getContext().
        setApp(app);
        setActivity(activity);
        setContext(context);

        // CREATE NAVIGATION BAR (if enabled)

        View navBarView = null;

        // When the navigation bar is disabled, _toolbar stays null, and
        // getNavigationBar(controller) then falls back to the per-controller toolbar map.
        if (_hasNavigationBar) {
            navBarView = onCreateNavigationBar();
        }

        // Runs after the navigation bar exists but before onCreateView(), so subclasses can rely
        // on the toolbar and still configure the view creation.
        onCreate();

        // CREATE OUR ROOT VIEWS
        // - linear layout is used as the root and it contains the navigation bar. If navigation bar
        // is disabled, the layout is used as a container for views.
        // - NavigationView is responsible for drawing view controllers' views.

        LinearLayout rootView = new LinearLayout(activity);
        // The root is vertical so the navigation bar, if any, sits above the navigation view.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setOrientation(LinearLayout.VERTICAL);

        if (navBarView != null)
            rootView.addView(navBarView);

        // onCreateView() is expected to create and register the NavigationView; push and pop calls
        // fail later if setNavigationView() was never called.
        View navView = onCreateView(LayoutInflater.from(activity));

        // A null view is rejected here rather than failing later inside addView().
        if (navView == null) throw new RuntimeException("onCreateView() returned null in class " + getClass().getName());

        setView(rootView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The navigation view fills the root width and height; with a navigation bar present it
        // takes whatever space the bar leaves.
        navView.setLayoutParams(layoutParams);
        rootView.addView(navView);

        return rootView;
    }

    //============================================================================================
    // GETTERS & SETTERS
    //============================================================================================

    /**
     * <p>Returns this NavigationControllers navigation bar, if any. If this NavigationController
     * doesn't have a navigation bar defined, null is returned.</p>
     */
    @Override
    public ToolbarUI getNavigationBar() {
        return _toolbar;
    }

    /**
     * <p>Return the default or ViewController specific navigation bar.</p>
     * @param controller ViewController instance owning the navigation bar to lookup.
     */
    public ToolbarUI getNavigationBar(ViewController controller) {
        // A null controller yields no toolbar, so updateNavigationBar(null) on an empty stack does
        // nothing.
        if (controller == null) return null;

        // A shared toolbar, when present, takes precedence over any per-controller toolbar in
        // _toolbars.
        if (_toolbar != null) {
            return _toolbar;
        }
        else {
            return _toolbars.get(controller);
        }
    }

    @Override
	public void invalidateOptionsMenu() {
        // The menu is rebuilt from the current top controller, not from this controller's own
        // menu.
        updateNavigationBar(getCurrentViewController());
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // The top controller gets onAppear() before _appeared becomes true, so pushes made during
        // that callback do not fire onAppear() a second time.
        super.onAppear(transition);
        doOnAppear(transition);
        _appeared = true;
    }

    @Override
	public boolean onBackPressed() {
        if (LOG_DEBUG) Log.d("IFXShop", "NavigationController.onBackPressed()");

        // FIRST ASK THE TOP MOST VIEW CONTROLLER AND IF IT DIDN'T HANDLE

        int stackSz = _controllerStack.size();

        boolean retVal = false;

        // ASK FROM THE VIEW CONTROLLER
        if (stackSz > 0) {
            // The top controller handles back first; only if it returns false does this controller
            // pop or close.
            boolean viewControllerHandled = _controllerStack.peek().onBackPressed();
            retVal = viewControllerHandled;
        }

        // IF VIEW CONTROLLER DIDN'T HANDLE, HANDLE BACK HERE
        if (!retVal) {
            // With one controller or none left, back is turned into a CloseEvent so the root
            // controller is never popped.
            if (stackSz > 1) {
                back();
                retVal = true;
            }
            else {
                // The CloseEvent result is returned as-is, so false means nothing handled the back
                // press.
                retVal = handleEvent(new CloseEvent());
            }
        }

        return retVal;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Every stacked controller gets the change, not just the visible one, because covered
        // controllers keep their views.
        for (ViewController vc : _controllerStack) {
            vc.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pops with no animation, so every controller is destroyed at once and nothing is posted
        // to a view that is going away.
        popViewControllersAndDestroyControllers(0);
    }

    /**
     * Pops from the top until only numViewControllersToLeft remain; 0 empties the stack.
     */
    private void popViewControllersAndDestroyControllers(int numViewControllersToLeft) {
        // Destroys each popped controller right away. The NavigationView is not touched here, so
        // callers remove the views themselves.
        while (_controllerStack.size() > numViewControllersToLeft) {
            popViewControllerAndDestroy();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        doOnDisappear(transition);
        // Cleared after the controllers disappear, so later stack changes no longer send appear or
        // disappear callbacks until the next onAppear().
        _appeared = false;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;

        // The toolbar home or up item acts exactly like the hardware back button.
        if (item.getItemId() == android.R.id.home) {
            retVal = onBackPressed();
        } else if (_controllerStack.size() > 0) {
            // Other menu items go only to the top controller; covered controllers never see them.
            retVal = _controllerStack.peek().onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        if (_controllerStack.size() > 0) {
            return _controllerStack.peek().onPrepareOptionsMenu(menu);
        } else {
            // With an empty stack, true keeps the (empty) menu showing.
            return true;
        }
    }

    //============================================================================================

    /**
     * <p>Same as {@link NavigationController#addViewController(Intent, boolean)}
     * except animated is true.</p>
     */
    public ViewController addViewController(Intent intent) {
        // Keeps the animated default in one place for the intent-based add.
        return addViewController(intent, true);
    }

    /**
     * <p>Pushes the view controller as the top most controller in the controller stack. The controller
     * will be the current (top most) controller after the call. Same as
     * {@link NavigationController#addViewController(ViewController, boolean)} except animated is true.</p>
     *
     * @param controller The view controller to push to the controller stack.
     */
    public void addViewController(ViewController controller) {
        // Keeps the animated default in one place for the controller-based add.
        addViewController(controller, true);
    }

    /**
     * <p>Instantiates the view controller specified in <code>intent</code> and pushes it to the
     * controller stack. With {@link #FLAG_CLEAR_TOP}, an existing controller of the same class
     * in the stack is uncovered instead.</p>
     */
    public ViewController addViewController(Intent intent, boolean animated) {
        // Stays true unless FLAG_CLEAR_TOP finds a matching controller already on the stack.
        boolean create = true;
        ViewController viewController = null;

        // FLAG_CLEAR_TOP is this class's own constant, value 0x0001, tested against the Intent's
        // flags.
        int flags = intent.getFlags();

        // FOR FLAG_CLEAR_TOP, CHECK IF WE NEED TO CREATE A NEW INSTANCE
        if ((flags & FLAG_CLEAR_TOP) != 0) {
            // With FLAG_CLEAR_TOP set, the intent must name a component; a null component throws a
            // NullPointerException here.
            String className = intent.getComponent().getClassName();

            Class<?> vcClass = null;

            try {
                // The class is resolved by name and matched with isAssignableFrom, so a subclass
                // instance on the stack also counts as a match.
                vcClass = Class.forName(className);
            }
            catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Could not find view controller class: " + className + ": " + e.getMessage(), e);
            }

            int backStepsToLeftView = 0;

            // Searches from top to bottom, so the closest match wins. With a stack of A,B,C and a
            // match on A, two steps are popped.
            for (int i = _controllerStack.size() - 1; i >= 0; i--) {
                viewController = _controllerStack.get(i);

                if (vcClass.isAssignableFrom(viewController.getClass())) {
                    // With a match at the top, the count is 0 and back(0) does nothing; the
                    // existing instance is returned unchanged.
                    back(backStepsToLeftView);
                    create = false;
                    break;
                }

                backStepsToLeftView++;
            }
        }

        if (create) {
            // Reached without FLAG_CLEAR_TOP, or when no match was found; viewController then
            // holds a new instance, not the last one checked.
            viewController = instantiateViewController(intent);
            addViewController(viewController, animated);
        }

        return viewController;
    }

    public void addViewController(ViewController controller, boolean animated) {
        // Throws a NullPointerException on a null controller before the stack is touched.
        if (LOG_DEBUG) Log.d("IFXShop", "NavigationController.addViewController(): " + controller.getClass().getName());

        // The previous top is told it is being covered only while this controller is visible;
        // otherwise no callbacks are sent.
        if (_controllerStack.isEmpty() == false && _appeared) _controllerStack.peek().onDisappear(ViewControllerTransition.COVERING);
        // The controller is pushed before its view is created, so getCurrentViewController()
        // already returns it during create().
        _controllerStack.push(controller);

        View view = createView(controller);
        // A controller's view may still be attached elsewhere, for example when re-added; it is
        // detached first so addView() does not throw.
        removeFromParent(view);

        // The toolbar is updated before the push so the title and icon match the new depth, for
        // example the back arrow showing once the stack reaches 2.
        updateNavigationBar(controller);

        _navigationView.pushView(view, animated);

        if (_appeared) {
            // onAppear() is sent after the view is in the hierarchy.
            controller.onAppear(ViewControllerTransition.ADDING);
        }
    }

    /**
     * <p>Same as {@link #addViewController(ViewController, Intent, boolean)} except animated is true.</p>
     */
    public ViewController addViewController(ViewController anchorController, Intent intent) {
        // Keeps the animated default in one place for the anchored intent add.
        return addViewController(anchorController, intent, true);
    }

    /**
     * <p>Instantiates the view controller specified in <code>intent</code> and adds it
     * after <code>anchorController</code>.</p>
     *
     * @return The created view controller.
     */
    public ViewController addViewController(ViewController anchorController, Intent intent, boolean animated) {
        ViewController viewController = instantiateViewController(intent);
        // The anchor rule matches addViewControllersInternally(): controllers above the anchor are
        // destroyed before the new one is added.
        addViewController(anchorController, viewController, animated);
        return viewController;
    }

    /**
     * <p>Adds <code>controller</code> after <code>anchorController</code>.</p>
     */
    public void addViewController(ViewController anchorController, ViewController controller, boolean animated) {
        // Wrapped in a list so single and batch inserts share one code path.
        List<ViewController> controllers = new ArrayList<ViewController>();
        controllers.add(controller);
        addViewControllersInternally(anchorController, controllers, animated);
    }

    public void addViewControllers(List<Intent> intents) {
        // Each intent goes through the single-intent add, so FLAG_CLEAR_TOP is honoured per intent
        // and each push is animated.
        for (Intent intent : intents) {
            addViewController(intent);
        }
    }

    /**
     * <p>Instantiates the view controllers specified in <code>intents</code> and adds them
     * after <code>anchorController</code>.</p>
     */
    public void addViewControllers(ViewController anchorController, List<Intent> intents) {
        // All controllers are instantiated before the stack changes, so a bad intent throws with
        // the stack untouched.
        List<ViewController> controllers = new ArrayList<ViewController>();

        for (Intent intent : intents) {
            ViewController controller = instantiateViewController(intent);
            controllers.add(controller);
        }

        addViewControllersInternally(anchorController, controllers, true);
    }

    /**
     * <p>Same as {@link #back(boolean)} except animated is true.</p>
     */
    public void back() {
        // Keeps the animated default in one place for back().
        back(true);
    }

    /**
     * <p>If the controller stack size is greater than 1 (root controller is left), the top controller is removed
     * from the controller stack. If the controller stack size is 1 (only root controller is left), then
     * {@link CloseEvent} is passed to {@link EventHandler}.</p>
     */
    public void back(boolean animated) {
        // The top controller gets REMOVING even when back() ends in a CloseEvent and nothing is
        // popped.
        if (!_controllerStack.empty()) {
            ViewController viewController = _controllerStack.peek();
            if (viewController != null) viewController.onDisappear(ViewControllerTransition.REMOVING);
        }

        if (_controllerStack.size() > 1) {
            // The view is popped before its controller is destroyed; with animation, the destroy
            // is delayed 300 ms.
            _navigationView.popView(animated);
            popViewControllerAndDestroy(animated);

            // Still non-empty here, because the size was above 1 before a single pop.
            ViewController viewController = _controllerStack.peek();

            if (viewController != null) viewController.onAppear(ViewControllerTransition.UNCOVERING);
            updateNavigationBar(viewController);
        }
        else {
            // A single root, or an empty stack, is never popped; closing is left to the event
            // handler.
            handleEvent(new CloseEvent());
        }
    }

    /**
     * <p>Pops <code>numberOfStacks</code> view controllers from the top of the controller stack.</p>
     *
     */
    public void back(int numberOfStacks) {
        // Zero or a negative count does nothing. Unlike back(boolean), an empty stack with a
        // positive count throws EmptyStackException from peek().
        if (numberOfStacks > 0) {
            // Only the top controller gets REMOVING; controllers popped below it are destroyed
            // with no disappear callback.
            _controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);

            for (int i = 0; i < numberOfStacks; i++) {
                int controllerStackDepth = _controllerStack.size();

                // A count larger than the stack is cut to the stack size. The root can be popped,
                // which then leads to a CloseEvent.
                if (controllerStackDepth > 0) {
                    _navigationView.popView(true);
                    popViewControllerAndDestroy(true);
                }
            }

            if (_controllerStack.size() > 0) {
                ViewController viewController = _controllerStack.peek();
                viewController.onAppear(ViewControllerTransition.UNCOVERING);
                updateNavigationBar(viewController);
            }
            else {
                // Controller stack is empty! Lets leave.
                handleEvent(new CloseEvent());
            }
        }
    }

    /**
     * <p>Pops existing view controller from the controller stack, also "destroying" it.</p>
     *
     * @param animated Whether the destroying of the popped controller is delayed.
     */
    protected void popViewControllerAndDestroy(boolean animated) {
        // Throws EmptyStackException when the stack is empty; callers check the size first.
        ViewController toBeDestroyed= _controllerStack.pop();
        destroyViewController(toBeDestroyed, animated);
    }

    /**
     * <p>Same as {@link #popViewControllerAndDestroy(boolean)} except animated is false.</p>
     */
    protected void popViewControllerAndDestroy() {
        popViewControllerAndDestroy(false);
    }

    /**
     * <p>Removes the toolbar and destroys the view controller. If this is animated, the destroy
     * is posted with a short delay.</p>
     *
     * @param viewController The controller to destroy.
     * @param animated Whether the post "destroyView" operation is animated, eg. delayed.
     */
    protected void destroyViewController(ViewController viewController, boolean animated) {
        // The toolbar mapping is dropped at once even when onDestroy() is delayed.
        _toolbars.remove(viewController);

        View view = getView();

        // The delay lets the pop animation finish first. Without a root view, for example before
        // create(), the destroy runs immediately.
        if (animated && view != null) {
            // 300 ms after the pop, on the root view's handler.
            view.postDelayed(viewController::onDestroy, 300L);
        }
        else {
            viewController.onDestroy();
        }
    }

    public int getBackNavigationIconMode() {
        return _backNavigationIconMode;
    }

    /**
     * Returns the top most ViewController of the controller stack, or null if the stack is empty.
     */
    public ViewController getCurrentViewController() {
        // The null check allows calls before the stack field is assigned.
        if (_controllerStack != null && !_controllerStack.isEmpty()) {
            return _controllerStack.peek();
        }

        return null;
    }

    /**
     * <p>Returns the {@link NavigationView} rendering this
     * {@link NavigationController}'s view controllers.</p>
     */
    public NavigationView getNavigationView() {
        return _navigationView;
    }

    public Stack<ViewController> getViewControllers() {
        // The live stack is returned, not a copy; changing it directly skips view and callback
        // updates.
        return _controllerStack;
    }

    /**
     * <p>Leave this view controller i.e. removes all views on the view controller stack
     * and pass {@link CloseEvent} to {@link EventHandler}.</p>
     */
    public void leave() {
        // The top controller gets REMOVING, then all controllers are destroyed without animation.
        // The CloseEvent is sent even on an empty stack.
        if (_controllerStack.size() > 0) {
            _controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);
            // The NavigationView keeps its child views; only the controllers are destroyed.
            popViewControllersAndDestroyControllers(0);
        }
        handleEvent(new CloseEvent());
    }

    /**
     * <p>Removes and pops the <code>controller</code> from the view controller stack.</p>
     */
    public void removeViewController(ViewController controller) {
        int index = _controllerStack.indexOf(controller);

        // A controller not on the stack is ignored.
        if (index < 0) return;

        int size = _controllerStack.size();

        // Removing the top goes through back(), which also ends in a CloseEvent when it is the
        // only controller.
        if (index == --size) back();
        else {
            _controllerStack.remove(index);
            // Relies on the stack index and the NavigationView child index being the same.
            _navigationView.removeView(index);
            destroyViewController(controller, false);
        }
    }

    /**
     * <p>Instantiates the view controller specified in <code>intent</code> and replaces
     * the top most view controller with it.</p>
     *
     * @return The created view controller.
     */
    public ViewController replaceViewController(Intent intent, boolean animated) {
        ViewController controller = instantiateViewController(intent);
        replaceViewController(controller, animated);
        return controller;
    }

    /**
     * <p>Replaces the top most view controller with <code>controller</code>.</p>
     */
    public void replaceViewController(ViewController controller, boolean animated) {
        List<ViewController> newControllers = new ArrayList<ViewController>();
        int stackSz = _controllerStack.size();
        ViewController anchor = null;

        // With one controller or none, the anchor stays null, its index is -1, and the whole stack
        // is replaced.
        if (stackSz  > 1) anchor = _controllerStack.elementAt(stackSz - 2);

        newControllers.add(controller);
        addViewControllersInternally(anchor, newControllers, animated);
    }

    /**
     * <p>Removes everything except the first (root) view in controller stack.</p>
     */
    public void reset() {
        // DON'T DO ANYTHING IF THERE IS ONE OR LESS VIEWS IN THE STACK
        if (_controllerStack.size() <= 1) return;

        // REMOVING is sent only while visible; controllers between the top and the root are
        // destroyed silently.
        if (_appeared) _controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);

        popViewControllersAndDestroyControllers(1);
        // The views are trimmed after the controllers. _appeared is passed as the animate flag.
        _navigationView.popToFirstView(_appeared);

        ViewController newViewController = _controllerStack.peek();

        if (_appeared) {
            newViewController.onAppear(ViewControllerTransition.UNCOVERING);
        }

        updateNavigationBar(newViewController);
    }

    /**
     * <p>Clears the controller stack except for the the top most (=current) view controller.</p>
     */
    public void clearExceptCurrentController() {
        // The bottom controller and view are removed one at a time, so stack and view indexes stay
        // the same; no callbacks are sent.
        while (_controllerStack.size() > 1) {
            _navigationView.removeView(0);

            ViewController controller = _controllerStack.remove(0);
            destroyViewController(controller, false);
        }

        updateNavigationBar(getCurrentViewController());
    }

    /**
     * <p>Sets the resource ID used as the back icon in this {@link NavigationController}'s {@link ToolbarUI} object.</p>
     */
    public void setBackIcon(int iconResId) {
        _backIconResId = iconResId;
    }

    /**
     * <p>Sets the back navigation icon mode used for the navigation bar back icon display.</p>
     */
    public void setBackNavigationIconMode(int backNavigationIconMode) {
        // The icon is refreshed right away for the current controller.
        _backNavigationIconMode = backNavigationIconMode;
        updateNavigationBar(getCurrentViewController());
    }

    /**
     * <p>Sets the resource ID used as the X icon in this {@link NavigationController}'s {@link ToolbarUI} object.</p>
     */
    public void setClearIcon(int iconResId) {
        _clearIconResId = iconResId;
    }

    /**
     * <p>Specifies whether the navigation bar is displayed at all for this NavigationController.</p>
     *
     * @param enabled Whether a navigation bar view is created or not for this
     * {@link NavigationController}'s views.
     */
    public void setHasNavigationBar(boolean enabled) {
        _hasNavigationBar = enabled;
    }

    /**
     * <p>Instantiates the view controller specified in <code>intent</code> and shows it in full screen.</p>
     */
    public void showFullscreen(Intent intent) {
        ViewController viewController = instantiateViewController(intent);
        showFullscreen(viewController);
    }

    //============================================================================================
    // HELPERS
    //============================================================================================

    /**
     * <p>Sets the {@link ToolbarStyle} used to style this view controller's toolbars.</p>
     */
    protected void setToolbarStyle(ToolbarStyle toolbarStyle) {
        // Applies only to toolbars created after this call; existing toolbars keep their style.
        _toolbarStyle = toolbarStyle;
    }

    /**
     * Adds ViewControllers to ViewController stack. If <code>anchorController</code> is the current (top most)
     * ViewController, the <code>controllers</code> are added to the stack. Otherwise the ViewControllers above
     * <code>anchorController</code> are popped and destroyed and the <code>controllers</code> are pushed after it.
     */
    protected void addViewControllersInternally(
        ViewController anchorController,
        List<ViewController> controllers,
        boolean animated) {

        // A null or unknown anchor gives -1, which takes the else branch (unless the stack is
        // empty) and replaces every controller.
        int anchorIndex = _controllerStack.indexOf(anchorController);

        // When the anchor is the top, or the stack is empty and the anchor unknown, this is an
        // ordinary push for each controller.
        if (anchorIndex == _controllerStack.size() - 1) {
            for (ViewController controller : controllers) {
                addViewController(controller, animated);
            }
        }
        else {
            if (LOG_DEBUG) Log.d("IFXShop", "NavigationController.addViewController(): " );

            // Only the top controller is told it is covered; the ones popped below it are
            // destroyed with no callback.
            if (_appeared) _controllerStack.peek().onDisappear(ViewControllerTransition.COVERING);

            // With stack A,B,C,D and anchor B at index 1, this is 4 - 1 - 1 = 2, so C and D are
            // popped.
            int popCount = _controllerStack.size() - anchorIndex - 1;

            for (int i = 0; i < popCount; i++) {
                // Destroyed without delay, although their views are only removed by the indexed
                // pushView below.
                popViewControllerAndDestroy();
            }

            boolean first = true;

            for (ViewController controller : controllers) {
                View view = createView(controller);
                removeFromParent(view);

                _controllerStack.push(controller);

                if (first) {
                    // The first view goes in at anchorIndex + 1, which also removes any stale
                    // views from there up.
                    _navigationView.pushView(view, anchorIndex + 1, animated);
                    first = false;
                }
                else {
                    // Later views are appended after the first one in order.
                    _navigationView.pushView(view, animated);
                }

                if (_appeared) {
                    controller.onAppear(ViewControllerTransition.ADDING);
                }
            }

            // The toolbar is updated once, after the batch.
            updateNavigationBar(getCurrentViewController());
        }
    }

    protected View createView(ViewController viewController) {
        // The event handler and navigation controller are set before create() so the controller
        // can use them while building its view.
        viewController.setEventHandler(getEventHandler(viewController));
        viewController.setNavigationController(this);

        return viewController.create(getApp(), getActivity(), getContext());
    }

    protected void doOnAppear(ViewControllerTransition transition) {
        // Only the top controller appears; the ones below stay covered.
        if (_controllerStack.isEmpty() == false) _controllerStack.peek().onAppear(transition);
    }

    protected void doOnDisappear(ViewControllerTransition transition) {
        // Only the top controller gets the disappear callback.
        if (_controllerStack.isEmpty() == false) _controllerStack.peek().onDisappear(transition);
    }

    /**
     * <p>Instantiates a new ViewController instance from <code>intent</code>
     * and returns it.</p>
     *
     * <p>The created and returned ViewController instance is NOT pushed to the
     * ViewController stack.</p>
     *
     * @param intent Intent containing information about the ViewController
     * class to instantiate.
     */
    protected ViewController instantiateViewController(Intent intent) {
        ComponentName component = intent.getComponent();

        if (component == null) {
            // Both explicit and FLAG_CLEAR_TOP intents must name a component class.
            throw new IllegalArgumentException("Could not instantiate view controller. Component not specified");
        }

        String componentClassName = component.getClassName();

        try {
            Class<?> vcClass = Class.forName(componentClassName);
            ViewController viewController = null;

            if (vcClass.isInterface()) {
                // Interfaces cannot be instantiated directly, so the factory builds the
                // implementation.
                viewController = (ViewController) create(vcClass);
            }
            else {
                // Concrete classes need a public no-argument constructor.
                viewController = (ViewController) vcClass.newInstance();
            }

            // The intent is attached before the controller is pushed or its view is created.
            viewController.setIntent(intent);
            return viewController;
        }
        catch (Exception e) {
            // Any reflection, factory or cast failure is rethrown as an IllegalArgumentException
            // naming the class.
            throw new IllegalArgumentException("Could not instantiate view controller: " + componentClassName + ": " + e.getMessage(), e);
        }
    }

    private <T> T create(Class<T> clazz) {
        // Objects are built with the current context, so this must run after setContext().
        return _factory.create(clazz, getContext());
    }

    /**
     * <p>Creates the default NavigationController Navigation Bar view that holds the
     * title, buttons and other navigation controls.</p>
     *
     * <p>Subclasses can override to define there own navigation bar view. Return null if
     * no navigation bar is needed.</p>
     *
     */
    protected View onCreateNavigationBar() {
        // This also sets _toolbar, the single shared toolbar that getNavigationBar(controller)
        // prefers.
        _toolbar = createToolbar();
        return _toolbar.getRoot();
    }

    /**
     * <p>Create a new Navigation Bar.</p>
     */
    protected ToolbarUI createNavigationBar(ViewController viewController) {
        ToolbarUI toolbar = createToolbar();
        // This toolbar is registered per controller and dropped in destroyViewController().
        _toolbars.put(viewController, toolbar);
        return toolbar;
    }

    /**
     * Creates a new ToolbarUI object using {@link #_toolbarStyle} ToolbarStyle,
     * {@link #_backIconResId} navigation icon and returns it.
     * @return The new ToolbarUI instance.
     */
    private ToolbarUI createToolbar() {
        ToolbarUI toolbar = create(ToolbarUI.class);

        if (_toolbarStyle != null) {
            toolbar.applyStyle(_toolbarStyle);
        }

        // Starts with the back icon; updateNavigationBar() then adjusts it for the icon mode and
        // stack depth.
        toolbar.setNavigationIcon(_backIconResId);

        // The navigation icon click runs the same path as the hardware back button.
        toolbar.setNavigationOnClickListener((ignored) -> {
            onBackPressed();
        });

        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        return toolbar;
    }

    protected void setNavigationView(NavigationView navigationView) {
        _navigationView = navigationView;
    }

    protected void updateNavigationBar(ViewController viewController) {
        ToolbarUI toolbar = getNavigationBar(viewController);

        if (toolbar == null) {
            return;
        }

        // UPDATE ICON (IF NOT CUSTOM)
        if (_backNavigationIconMode != BACK_NAVIGATION_ICON_CUSTOM) {
            int stackSz = _controllerStack.size();

            // With X, the bottom level shows the clear icon. With X from level 2, the clear icon
            // shows once the stack holds 2 or more.
            if ((stackSz <= 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X) ||
                (stackSz > 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X_FROM_LEVEL_2)) {
                toolbar.setNavigationIcon(_clearIconResId);
            }
            else if (stackSz > 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2) {
                toolbar.setNavigationIcon(_backIconResId);
            }
            else if (_backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED ||
                    _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X) {
                toolbar.setNavigationIcon(_backIconResId);
            }
            else {
                // Disabled, and from level 2 at the root, both clear the icon.
                toolbar.setNavigationIcon(null);
            }
        }

        // UPDATE TITLE
        if (viewController != null) {
            String title = viewController.getTitle();
            toolbar.setTitle(title);
        }

        // UPDATE MENU
        Menu menu = toolbar.getMenu();
        menu.clear();
        onPrepareOptionsMenu(menu);
    }

    private void removeFromParent(View v) {
        ViewParent parent = v.getParent();

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    protected EventHandler getEventHandler(ViewController viewController) {
        // By default this controller handles events for every child, including the CloseEvent.
        return this;
    }

    /**
     * Returns a flag indicating whether this NavigationController shows several
     * view controllers at once.
     *
     * @return Always false here.
     */
    public boolean isMultiViewMode() {
        return false;
    }

    @Override
    public void onCreate() {

    }
}
