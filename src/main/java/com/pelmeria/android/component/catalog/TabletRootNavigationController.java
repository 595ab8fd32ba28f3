/*
 * Tablet root navigation controller that can reopen the top view controller after the root is
 * rebuilt. When the option is on, onDestroy stores the class name from the current view
 * controller's intent component in private shared preferences. onCreateView then builds the base
 * view and adds a new view controller for the stored class. Only the class name is kept, so the
 * reopened controller gets none of the original intent's extras.
 */
package com.pelmeria.android.component.catalog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * The root of the tablet screen: one navigation stack of full screen view controllers under the
 * activity's action bar, which subclasses fill. With reopenLastViewController, the view controller
 * on top when the root was destroyed is opened again when its view is next created.
 */
public class TabletRootNavigationController extends DefaultNavigationController {

    private static final String PREFERENCES = "TabletRootNavigationController";
    private static final String KEY_LAST_VIEW_CONTROLLER = "lastViewController";

    private final boolean _reopenLastViewController;

    public TabletRootNavigationController(boolean reopenLastViewController) {
        super(false);
        _reopenLastViewController = reopenLastViewController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = super.onCreateView(inflater);
        if (_reopenLastViewController) {
            String className = getPreferences().getString(KEY_LAST_VIEW_CONTROLLER, null);
            if (className != null) {
                Intent intent = new Intent();
                // The new intent has only a component, resolved against this context's package,
                // and carries no extras.
                intent.setComponent(new ComponentName(getContext(), className));
                addViewController(intent);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (_reopenLastViewController) {
            ViewController current = getCurrentViewController();
            Intent intent = current != null ? current.getIntent() : null;
            SharedPreferences.Editor editor = getPreferences().edit();
            // With no current controller, no intent or no component, the stored name is removed,
            // so the next start reopens nothing.
            if (intent != null && intent.getComponent() != null) {
                editor.putString(KEY_LAST_VIEW_CONTROLLER, intent.getComponent().getClassName());
            } else {
                editor.remove(KEY_LAST_VIEW_CONTROLLER);
            }
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.apply();
        }
        super.onDestroy();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
