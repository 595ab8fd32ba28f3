/*
 * Contract for the top area of the world view: it exposes its component, takes a parent view
 * controller, and takes the news group and image ids that decide what it shows.
 */
package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TopViewController {
    ComponentUI getComponent();

    void setParentViewController(ViewController viewController);

    void setTopViewIds(Ident32 newsgroupId, Ident32 imageId);
}
