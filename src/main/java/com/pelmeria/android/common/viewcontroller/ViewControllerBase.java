/*
 * Default ViewController that keeps the wiring set by its host and builds a standard frame around
 * the subclass's content. create sets app, activity and context, runs onCreate, inflates a layout
 * with a content frame and a bottom-bar frame, then places the content view and any bottom bar
 * into them. Appear, disappear, configuration and destroy callbacks update flags and fan out to
 * listeners added with addOnAppearanceListener. A title can be set as text or as a string
 * resource, and a resource waits until a context is present. onDestroy empties the frames and
 * drops the view, activity and context references.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.collections.Listeners;

public abstract class ViewControllerBase implements ViewController {
    private static final boolean LOG_DEBUG = true;

    /**
     * Listeners notified on appear, disappear, configuration change and destroy.
     */
    private final Listeners<LifecycleListener> _lifecycleListeners = new Listeners<>();
    private View    _bottomBar;
    private boolean _destroyed;
    private boolean _appeared;
    /**
     * String resource id waiting for a context; 0 means none. setTitle(int) stores it and
     * setTitle(String) clears it, so it stays non-zero only while no context was available.
     */
    private int     _titleResId;
    private String  _title;
    private View    _view;
    private Intent  _intent;
    private ActivityBase    _activity;
    private App             _app;
    private Context         _context;
    private EventHandler    _eventHandler;
    private NavigationController  _navController;
    private OptionsMenuController _optionsMenuController;
    private ViewGroup       _bottomBarFrame;
    private ViewGroup       _contentFrame;

    @Override
    public void addOnAppearanceListener(LifecycleListener listener) {
        _lifecycleListeners.add(listener);
    }

    @Override
    public View create(App app, ActivityBase activity, Context context) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", getClass().getName() + ".create()");
        }

        // Wiring comes before onCreate so subclasses can read the intent, activity and context
        // there; setContext also resolves a pending title resource.
        setActivity(activity);
        setApp(app);
        setContext(context);
        onCreate();

        ViewGroup root;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root gets its match-parent size explicitly below.
        root = (ViewGroup) inflater.inflate(R.layout.view_controller, null);
        _contentFrame   = root.findViewById(R.id.content_frame);
        _bottomBarFrame = root.findViewById(R.id.bottom_bar_frame);
        root.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        // A view supplied earlier through setView is reused, and onCreateView is skipped.
        View view = getView();
        if (view == null)
            view = onCreateView(inflater);

        // Must follow the frame lookup, since setContentView only attaches the view once the
        // content frame is known.
        setContentView(view);

        // The bottom bar height comes from the activity's resources, which is why the activity is
        // set before this point.
        View bottomBar = onCreateBottomBar(inflater);
        if (bottomBar != null)
            setBottomBar(bottomBar);

        return root;
    }

    @Override
    public final ActivityBase getActivity()                   { return _activity; }

    @Override
    public final App getApp()                                 { return _app; }

    @Override
    public final View getBottomBar()                          { return _bottomBar; }

    @Override
    public final Context getContext()                         { return _context; }

    @Override
    public final Intent getIntent()                           { return _intent; }

    @Override
    public ToolbarUI getNavigationBar() {
        NavigationController navCtrl = getNavigationController();
        return navCtrl != null ? navCtrl.getNavigationBar() : null;
    }

    @Override
    public final NavigationController getNavigationController() {
        return _navController;
    }

    @Override
    public OptionsMenuController getOptionsMenuController() {
        return _optionsMenuController;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public final View getView() {
        return _view;
    }

    @Override
    public boolean handleEvent(Event event) {
        // False when no event handler is set, so the caller treats the event as unhandled.
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public void invalidateOptionsMenu() {
        NavigationController navController = getNavigationController();
        if (navController != null)
            navController.invalidateOptionsMenu();
    }

    @Override
    public void onAppear() {
        _appeared = true;
        // The flag is set before notifying, so listeners already see isAppeared() as true.
        _lifecycleListeners.notify((l) -> l.onAppear());
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (LOG_DEBUG)
            Log.d("IFXShop", getClass().getSimpleName() + ".onAppear(), transition=" + transition);

        onAppear();
    }

    @Override
    public boolean onBackPressed() {
        if (LOG_DEBUG)
            Log.d("IFXShop", getClass().getSimpleName() + ".onBackPressed()");

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        _lifecycleListeners.notify((l) -> l.onConfigurationChanged(newConfig));
    }

    @Override
    public void onCreate() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", getClass().getSimpleName() + ".onCreate()");
        }
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater)
    { return null; }

    @Override
    public void onDestroy() {
        if (LOG_DEBUG)
            Log.d("IFXShop", getClass().getSimpleName() + ".onDestroy()");

        _destroyed = true;
        // Listeners run before the frames are emptied, so they can still reach the views.
        // Afterwards getView, getBottomBar, getActivity and getContext return null, while app,
        // intent, navigation controller and handlers stay set.
        _lifecycleListeners.notify(LifecycleListener::onDestroy);

        if (_bottomBarFrame != null) {
            _bottomBarFrame.removeAllViews();
            _bottomBarFrame = null;
        }

        if (_contentFrame != null) {
            _contentFrame.removeAllViews();
            _contentFrame = null;
        }

        _view = null;
        _bottomBar = null;
        _activity = null;
        _context = null;
    }

    @Override
    public void onDisappear() {
        _appeared = false;
        _lifecycleListeners.notify(LifecycleListener::onDisappear);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        if (LOG_DEBUG)
            Log.d("IFXShop", getClass().getSimpleName() + ".onDisappear(), transition=" + transition);

        onDisappear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // False without a controller, so the item is left to other handlers.
        return _optionsMenuController != null && _optionsMenuController.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // True without a controller, so the menu is still shown.
        return _optionsMenuController == null || _optionsMenuController.onPrepareOptionsMenu(menu);
    }

    @Override
    public void removeOnAppearanceListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    @Override
    public final void setActivity(ActivityBase activity) {
        _activity = activity;
    }

    @Override
    public final void setApp(App app) {
        _app = app;
    }

    @Override
    public final void setBottomBar(View view) {
        _bottomBar = view;

        // Before create has made the frame, the view is only stored and not placed.
        if (_bottomBarFrame != null) {
            _bottomBarFrame.removeAllViews();

            if (view != null) {
                // Each bottom bar gets full width and the height of the actionbar_bottom_height
                // dimension, truncated to whole pixels.
                int btmPixels   = (int) getActivity().getResources().getDimension(R.dimen.actionbar_bottom_height);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    btmPixels));

                _bottomBarFrame.addView(view);
            }
        }
    }

    @Override
    public final void setContext(Context context) {
        _context = context;

        // Resolves a title resource given before a context existed; for example, a resource title
        // set before create is turned into text when create sets the context.
        if (_context != null && _titleResId != 0)
            setTitle(_titleResId);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public final void setIntent(Intent intent) {
        _intent = intent;
    }

    @Override
    public final void setNavigationController(NavigationController navController) {
        _navController = navController;
    }

    @Override
    public void setOptionsMenuController(OptionsMenuController optionsMenuController) {
        _optionsMenuController = optionsMenuController;
    }

    @Override
    public void setTitle(String title) {
        _title = title;
        // Clears any pending resource, so a later setContext does not overwrite this text.
        _titleResId = 0;

        ToolbarUI toolbar = getNavigationBar();
        // The nav bar is updated only when a navigation controller with a bar is attached;
        // otherwise the text is only kept for getTitle.
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    @Override
    public final void setView(View view) {
        _view = view;
    }

    @Override
    public void showFullscreen(ViewController root) {
        FullscreenViewControllerDialog
            .build(getActivity(), this, root)
            .show();
    }

    public void setTitle(int strResId) {
        _titleResId = strResId;

        Context context = getContext();
        // Without a context the id is kept, and setContext resolves it later.
        if (context != null)
            setTitle(context.getString(_titleResId));
    }



    protected boolean isAppeared() {
        return _appeared;
    }

    protected boolean isDestroyed() {
        return _destroyed;
    }

    protected void setContentView(View contentView) {
        setView(contentView);

        // Before create has made the frame, only the view reference is kept.
        if (_contentFrame != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

            _contentFrame.removeAllViews();

            // An Android view may have only one parent, so the view is detached from any earlier
            // one before being added; addView would throw otherwise.
            if (contentView.getParent() instanceof ViewGroup)
                ((ViewGroup)contentView.getParent()).removeView(contentView);

            _contentFrame.addView(contentView, lp);
        }
    }
}
