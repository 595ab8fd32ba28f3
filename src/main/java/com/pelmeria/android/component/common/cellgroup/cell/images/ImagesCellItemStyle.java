/*
 * A pair of styles for an images cell: one for its container layout and one for its title text.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellItemStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();
}
