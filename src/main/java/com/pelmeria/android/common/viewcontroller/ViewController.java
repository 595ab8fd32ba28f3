/*
 * Contract for a screen unit that builds its own view, takes lifecycle callbacks as a
 * LifecycleListener and passes events on as an EventHandler. The host wires in the activity,
 * context, intent, navigation controller and options menu controller through the setters before or
 * during create.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.toolbar.ToolbarUI;

public interface ViewController extends LifecycleListener, EventHandler
{
    void      addOnAppearanceListener(LifecycleListener listener);
    /**
     * Returns the root view to place on screen; ViewControllerBase sets app, activity and context,
     * runs onCreate, then builds the content from getView or onCreateView.
     */
    View      create (App app, ActivityBase activity, Context context);
    ActivityBase getActivity();
    App       getApp();
    View      getBottomBar();
    Context   getContext();
    Intent    getIntent();
    ToolbarUI getNavigationBar();
    NavigationController getNavigationController();
    OptionsMenuController getOptionsMenuController();
    String    getTitle();
    View      getView();
    boolean   hasNavigationBar();
    void      invalidateOptionsMenu();
    @Override
    void      onAppear();
    /**
     * Transition-aware forms of appear and disappear; ViewControllerBase logs the transition and
     * then calls the plain form.
     */
    void      onAppear(ViewControllerTransition transition);
    boolean   onBackPressed();
    @Override
    void      onConfigurationChanged(Configuration newConfig);
    void      onCreate();
    View      onCreateBottomBar(LayoutInflater inflater);
    View      onCreateView(LayoutInflater inflater);
    @Override
    void      onDestroy();
    @Override
    void      onDisappear();
    void      onDisappear(ViewControllerTransition transition);
    /**
     * Menu callbacks; ViewControllerBase hands both to the options menu controller when one is
     * set.
     */
    boolean   onOptionsItemSelected(MenuItem item);
    boolean   onPrepareOptionsMenu(Menu menu);
    void      removeOnAppearanceListener(LifecycleListener listener);
    void      setActivity(ActivityBase activity);
    void      setApp(App app);
    void      setBottomBar(View view);
    void      setContext(Context context);
    void      setEventHandler(EventHandler handler);
    void      setIntent(Intent intent);
    void      setNavigationController(NavigationController controller);
    void      setOptionsMenuController(OptionsMenuController controller);
    void      setTitle(String title);
    void      setView(View view);
    /**
     * ViewControllerBase builds a FullscreenViewControllerDialog from its activity, itself and the
     * given controller, and shows it.
     */
    void      showFullscreen(ViewController sender);
}
