/*
 * Component holding child components that can be added one by one or cleared together, styled by a
 * GridLayoutStyle.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GridLayoutUI extends ComponentUI {

    void addElement(ComponentUI child);

    void removeAllElements();

    void applyStyle(GridLayoutStyle style);

}
