/*
 * Product contract grouping the four styles the delivery header row needs: its caret-cell
 * container, title text, secondary text and leading icon.
 */
package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryHeaderItemStyle {
	CaretCellStyle getContainerStyle();
	TextStyle getTitleStyle();
	TextStyle getTextStyle();
	ImageStyle getIconStyle();
}
