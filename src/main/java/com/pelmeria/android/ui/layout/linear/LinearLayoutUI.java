/*
 * Contract for a component UI that arranges child component UIs in a line, with adding, removal by
 * component, position or range, a child count and runtime LinearLayoutStyle changes.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LinearLayoutUI extends ComponentUI {

    void addElement(ComponentUI component);

    void addElementAtPosition(ComponentUI component, int position);

    void applyStyle(LinearLayoutStyle style);

    int getChildCount();

    void removeAllElements();

    void removeElement(ComponentUI component);

    void removeElementAtPosition(int position);

    void removeElements(int start, int count);

}
