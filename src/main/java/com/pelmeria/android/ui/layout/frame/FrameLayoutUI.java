/*
 * Contract for a component UI that holds child component UIs and can take a new FrameLayoutStyle
 * at runtime.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FrameLayoutUI extends ComponentUI {

    void addChild(ComponentUI ui);

    void addChildAtIndex(ComponentUI elementUI, int index);

    void removeChild(ComponentUI component);

    void removeAllChildren();

    void applyStyle(FrameLayoutStyle style);

}
