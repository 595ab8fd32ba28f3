package com.android.debug.hv;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for com.android.debug.hv.ViewServer, the hierarchy-viewer window registry (the served
 * jar lacks get()). It keeps the registered windows with their names and the focused one, with
 * the members the app calls; it opens no socket for a viewer.
 */
public class ViewServer {

    private static ViewServer sServer;

    private final Map<View, String> mWindows = new HashMap<>();
    private View mFocusedWindow;

    public static synchronized ViewServer get() {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    public void addWindow(Activity activity) {
        String name = activity.getTitle().toString();
        if (name.isEmpty()) {
            name = activity.getClass().getCanonicalName() + "/0x" + System.identityHashCode(activity);
        } else {
            name += "(" + activity.getClass().getCanonicalName() + ")";
        }
        addWindow(activity.getWindow().getDecorView(), name);
    }

    public synchronized void addWindow(View view, String name) {
        mWindows.put(view.getRootView(), name);
    }

    public void removeWindow(Activity activity) {
        removeWindow(activity.getWindow().getDecorView());
    }

    public synchronized void removeWindow(View view) {
        View root = view.getRootView();
        mWindows.remove(root);
        if (mFocusedWindow == root) {
            mFocusedWindow = null;
        }
    }

    public void setFocusedWindow(Activity activity) {
        setFocusedWindow(activity.getWindow().getDecorView());
    }

    public synchronized void setFocusedWindow(View view) {
        mFocusedWindow = view == null ? null : view.getRootView();
    }
}
