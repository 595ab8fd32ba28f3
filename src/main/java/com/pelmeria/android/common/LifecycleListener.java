/*
 * Callbacks a component receives as it appears, disappears, changes configuration or is destroyed.
 */
package com.pelmeria.android.common;

import android.content.res.Configuration;

public interface LifecycleListener {
	void onAppear();
	void onConfigurationChanged(Configuration newConfig);
	void onDestroy();
	void onDisappear();
}
