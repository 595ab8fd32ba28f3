/*
 * Supplies the styles for the five parts of an action cell row; DefaultActionCellItem applies them
 * and changes the container and text styles for each model.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionCellItemStyle {

    LinearLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    TextStyle getTitleStyle();

    TextStyle getTextStyle();

    ImageStyle getCaretStyle();
}
