package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A grid layout which fills itself automatically.
 * <p>
 *     The size of individual items and the vertical, horizontal spacing can be set by the styles.
 * </p>
 * <p>
 *     The elements are layed out similarly as in a FlowLayout
 * </p>
 */
@ProductId
public interface AutoGridLayoutUI extends ComponentUI{

    /**
     * Add an element to the end of the layout
     * @param uiElement     elemented to be added
     */
    void addElement(ComponentUI uiElement);

    /**
     * Applies a style to the current layout
     * @param autoGridLayoutStyle   the style to apply
     */
    void applyStyle(AutoGridLayoutStyle autoGridLayoutStyle);

    /**
     * Gets the number of child elements in the layout
     * @return the number of elements in the layout
     */
    int getChildCount();

    /**
     * Gets the child at the specified position
     * @param childAt   the position of the element to retrieve
     * @return  the corresponding elemente
     * @throws IndexOutOfBoundsException if the index is not in the appropriate range.
     */
    ComponentUI getChildAt(int childAt);

    /**
     * Removes all the elements inside the layout
     */
    void removeAllElements();

    /**
     * Removes a specific element in the layout
     * @param uiElement     the element to be removed
     */
    void removeElement(ComponentUI uiElement);
}
