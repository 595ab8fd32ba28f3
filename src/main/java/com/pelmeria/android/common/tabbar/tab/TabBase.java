/*
 * Holds a tab's content controller and forwards lifecycle and transition calls to it, leaving the
 * tab-bar item to subclasses. Subclasses must call setContentController before anything else,
 * because onDestroy, onBackPressed, onAppear and onDisappear dereference the controller without a
 * null check.
 */
package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * ## abstract TabBase class
 */
public abstract class TabBase implements Tab {

    /**
     * ## properties
     */
    private ViewController _contentController;
    /**
     * Wrapper around the controller's view, rebuilt on every setContentController call and
     * returned by getContent.
     */
    private ComponentUI _content;

    /**
     * ## implementation of Tab
     */
    @Override
    public ViewController getContentController() {
        return _contentController;
    }

    @Override
    public ComponentUI getContent() {
        return _content;
    }

    @Override
    public void reset() {
        // Only a NavigationController is reset; any other controller, or none, makes this a no-op,
        // since instanceof is false for null.
        if (_contentController instanceof NavigationController) {
            ((NavigationController)_contentController).reset();
        }
    }

    @Override
    public void onDestroy() {
        _contentController.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return _contentController.onBackPressed();
    }

    @Override
    public void onAppear(ViewControllerTransition viewControllerTransition) {
        _contentController.onAppear(viewControllerTransition);
    }

    @Override
    public void onDisappear(ViewControllerTransition viewControllerTransition) {
        _contentController.onDisappear(viewControllerTransition);
    }

    /**
     * ## protected methods
     */
    protected final void setContentController(ViewController controller) {
        _contentController = controller;
        // The controller is stored before its view is read; a null controller throws here.
        _content = new ComponentUIBase(_contentController.getView());
    }

}
