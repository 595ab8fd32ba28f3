/*
 * Contract for the fast-access strip: a caller attaches the parent view controller, places the
 * returned list UI and may replace the list style.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FastAccessController {
    void setParentViewController(ViewController viewController);

    ComponentUI getListUI();

    void applyStyle(ListStyle listStyle);
}
