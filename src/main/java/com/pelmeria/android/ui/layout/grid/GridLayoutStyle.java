/*
 * Contract for a grid layout style: paired setters and getters for orientation, column and row
 * limits, spacing and weights, on top of the shared Style properties.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GridLayoutStyle extends Style {

    void setOrientation(int orientation);
    void setMaxColumns(int maxColumns);
    void setMaxRows(int maxRows);
    void setHorizontalSpacing(float horizontalSpacing);
    void setVerticalSpacing(float verticalSpacing);
    void setColumnWeight(float columnWeight);
    void setRowWeight(float rowWeight);

    int getOrientation();
    int getMaxColumns();
    int getMaxRows();
    float getHorizontalSpacing();
    float getVerticalSpacing();
    float getColumnWeight();
    float getRowWeight();

}
