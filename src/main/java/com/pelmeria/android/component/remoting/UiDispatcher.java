/*
 * Posts work to the UI thread; the factory backs it with the main looper.
 */
package com.pelmeria.android.component.remoting;

public interface UiDispatcher {
    void onUiThread(Runnable runnable);
}
