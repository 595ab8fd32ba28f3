package com.pelmeria.android.ui.recycler.adapter.item;

import android.view.View;

/**
 * Item shown in a recycler view.
 * 
 */
public interface Item<T extends ItemModel> {

	/**
	 * @return the underlying view
	 */
	View getView();

	/**
	 * Set/update the item's model. 
	 * 
	 * @param model item model
	 */
	void setModel(T model);

}
