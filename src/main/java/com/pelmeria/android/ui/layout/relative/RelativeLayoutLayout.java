/*
 * Callback that positions children inside a RelativeLayout, passed to applyLayout.
 */
package com.pelmeria.android.ui.layout.relative;

import android.widget.RelativeLayout;

public interface RelativeLayoutLayout {
	void layout(RelativeLayout relativeLayout);
}
