package com.pelmeria.android.component;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * Product id of the app's root screen, the view controller the main activity hosts (the tab bar
 * on phones, the root navigation on tablets).
 */
public interface RootViewController extends ViewController {
}
