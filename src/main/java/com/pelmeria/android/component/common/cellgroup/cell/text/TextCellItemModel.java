package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Item Model for the TextCellItem
 */
public class TextCellItemModel extends ItemModelBase {
	/**
	 * Title to display
	 */
	public String title;

	/**
	 * Text for the Item
	 */
	public String text;

	/**
	 * Default Constructor
	 * Sets the product ID of the TextCellItem
	 */
	public TextCellItemModel() {
		// The product ID ties this model to TextCellItem, so the factory can build the matching
		// item.
		setProductId(TextCellItem.class);
	}

	public TextCellItemModel(String title, String text) {
		this();
		this.title = title;
		this.text = text;
	}

	/**
	 * When this is null, the item keeps whatever style it already has.
	 */
	public TextCellItemStyle itemStyle;
}
