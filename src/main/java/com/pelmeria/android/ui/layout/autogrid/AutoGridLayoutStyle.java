package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style interface for an AutoGridLayoutUI component.
 * @see com.pelmeria.android.ui.layout.autogrid.AutoGridLayout
 * @see com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutUI
 */
@ProductId
public interface AutoGridLayoutStyle extends Style {

    /**
     * Gets the minimum horizontal spacing between each column
     * @return  the minimum horizontal spacing in dip
     */
    float getMinHorizontalSpacing();

    /**
     * Sets the minimum horizontal spacing between each column
     * @param horizontalSpacing     the minimum horizontal spacing in dip
     */
    void setMinHorizontalSpacing(float horizontalSpacing);

    /**
     * Gets the vertical spacing between each row
     * @return  the vertical spacing in dip
     */
    float getVerticalSpacing();

    /**
     * Sets the vertical spacing between each row
     * @param verticalSpacing    the vertical spacing in dip
     */
    void setVerticalSpacing(float verticalSpacing);

    /**
     * Sets the width of the items in the layout.
     * <p>
     *     All items layed out inside the layout will be set to this width.
     * </p>
     * @param itemWidth     the item width in dip
     */
    void setItemWidth(float itemWidth);

    /**
     * Gets the width of the items in the layout.
     * @return the item width in dip
     */
    float getItemWidth();

    /**
     * Sets the height of the items in the layout.
     * <p>
     *     All items layed out inside the layout will be set to this height.
     * </p>
     * @param itemHeight    the item height in dip
     */
    void setItemHeight(float itemHeight);

    /**
     * Gets the height of the items in the layout.
     * @return the item height in dip
     */
    float getItemHeight();
}
