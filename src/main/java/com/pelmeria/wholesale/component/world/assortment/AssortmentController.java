/*
 * Declares a factory product contract that takes an event handler, an available size and top
 * department identifiers, and returns a component UI.
 */
package com.pelmeria.wholesale.component.world.assortment;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AssortmentController {
    void setEventHandler(EventHandler eventHandler);

    void setAvailableSize(float size);

    void setTopDepartmentIds(Ident32[] ids);

    ComponentUI getAssortment();
}
