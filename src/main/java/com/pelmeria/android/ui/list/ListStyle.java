/*
 * Adds a divider size and color to the recycler style properties, and a list UI reads both to
 * build or drop its divider.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.ui.recycler.RecyclerStyle;

public interface ListStyle extends RecyclerStyle {
	float getDividerSize();
	
	void setDividerSize(float dividerSize);
	
	int getDividerColor();
	
	void setDividerColor(int color);
}
