/*
 * Groups the three styles a text cell needs: one for its container layout, one for the title and
 * one for the body text.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Styles for the text cell item
 */
@ProductId
public interface TextCellItemStyle {
	LinearLayoutStyle getContainerStyle();

	TextStyle getTitleStyle();

	TextStyle getTextStyle();
}
