/*
 * Component that wraps another ComponentUI as its content, with an enabled state and its own
 * style.
 */
package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CaretCellUI extends ComponentUI {

    void setContent(ComponentUI content);

    void setEnabled(boolean enabled);

    void applyStyle(CaretCellStyle style);

}
