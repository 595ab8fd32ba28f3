package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Elements capable of displaying text
 */
@ProductId
public interface TextCellItem extends Item<TextCellItemModel> {
	/**
	 * Applies the style to the display
	 *
	 * @param style to use for the display
	 */
	void applyStyle(TextCellItemStyle style);
}
