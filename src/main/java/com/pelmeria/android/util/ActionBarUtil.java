/*
 * Helpers for menu action views and for action bar settings that can only be reached by
 * reflection. The two setActionView overloads make a custom action view act like its menu item
 * when clicked. The ActionBar helpers first look up a declared one-argument method by name on the
 * bar's own class. If that fails, they search the class chain for an mActionBar field and retry on
 * the object it holds. They log an error when no such field is found.
 */
package com.pelmeria.android.util;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.pelmeria.android.common.viewcontroller.ViewController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActionBarUtil {

    public static void setActionView(final ViewController viewController, final MenuItem item, View actionView) {
        // Clicks on the action view are forwarded as option item selections
        actionView.setOnClickListener(v -> viewController.onOptionsItemSelected(item));
        // The view gets the menu item's id, so both carry the same identifier.
        actionView.setId(item.getItemId());

        item.setActionView(actionView);
    }

    public static void setActionView(final Activity activity, final MenuItem item, View actionView) {
        // Clicks on the action view are forwarded as option item selections
        actionView.setOnClickListener(v -> activity.onOptionsItemSelected(item));
        actionView.setId(item.getItemId());

        item.setActionView(actionView);
    }

    public static void setHasEmbeddedTabs(ActionBar actionBar, boolean showed) {
        invokeActionBarMethod(actionBar, "setHasEmbeddedTabs", boolean.class, showed);
    }

    public static void setShowHideAnimationEnabled(ActionBar actionBar, boolean enabled) {
        invokeActionBarMethod(actionBar, "setShowHideAnimationEnabled", boolean.class, enabled);
    }

    /**
     * A null bar does nothing, which also ends the recursion when an mActionBar field holds null.
     */
    private static void invokeActionBarMethod(Object actionBar, String methodName, Class<?> parameterClazz, Object parameterValue) {
        if (actionBar == null) {
            return;
        }
        try {
            // Try to call the hidden method directly
            // This throws an Exception if method can't be found
            Method hiddenMethod = actionBar.getClass().getDeclaredMethod(methodName, parameterClazz);
            hiddenMethod.setAccessible(true);
            hiddenMethod.invoke(actionBar, parameterValue);
        } catch (Exception e) {
            // We will try to get to the ActionBar using introspection now

            try {
                Class<?> clazz = actionBar.getClass();
                // Walks from the runtime class up through its superclasses until one declares
                // mActionBar. The first match is used and the method returns.
                while (true) {
                    try {
                        Field mActionBarField = clazz.getDeclaredField("mActionBar");
                        mActionBarField.setAccessible(true);
                        Object mActionBar = mActionBarField.get(actionBar);
                        // The held object gets the same two attempts, so nested wrappers are
                        // followed one level at a time.
                        invokeActionBarMethod(mActionBar, methodName, parameterClazz, parameterValue);
                    } catch (NoSuchFieldException e2) {
                        // Look for the field in the superclass
                        clazz = clazz.getSuperclass();
                        if (clazz != null) {
                            continue;
                        }
                    }

                    // clazz is null only when no class in the chain declares the field. After a
                    // successful lookup it still points at the declaring class, so nothing is
                    // logged.
                    if (clazz == null) {
                        Log.e("IFXShop", "Error calling action bar method " + methodName + ", mActionBar field not found");
                    }
                    return;
                }
            } catch (Exception e3) {
                // Failures while reading the field land here. Failures inside the recursive call
                // are handled within that call.
                Log.e("IFXShop", "Error calling action bar method " + methodName, e3);
            }
        }
    }
}
