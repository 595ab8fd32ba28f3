/*
 * Marks the quick list screen and names the intent extra key that carries its analytics track
 * context.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import com.pelmeria.android.common.viewcontroller.ViewController;

public interface QuickListViewController extends ViewController {
    String EXTRA_TRACK_CONTEXT = "trackContext";
}
