/*
 * List component that adds a uniform item height flag and a single-selection switch to ListUI.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface VerticalListUI extends ListUI {
	void setUniformItemHeight(boolean isItemHeightUniform);

	void setSingleSelection(boolean singleSelection);
}
