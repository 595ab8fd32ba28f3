/*
 * Declares the settings a grid style adds to a plain Style: the column count and the spacing
 * between columns and between rows.
 */
package com.pelmeria.wholesale.component.gridlayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GridStyle extends Style {
    int getColumnCount();
    float getHorizontalSpacing();
    float getVerticalSpacing();

    void setColumnCount(int columnCount);
    void setHorizontalSpacing(float horizontalSpacing);
    void setVerticalSpacing(float verticalSpacing);
}
