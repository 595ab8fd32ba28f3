/*
 * Declares a grid component's UI: access to its grid view and a way to restyle it.
 */
package com.pelmeria.wholesale.component.gridlayout;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GridUI extends ComponentUI {
    View getGrid();
    void applyStyle(GridStyle style);
}
