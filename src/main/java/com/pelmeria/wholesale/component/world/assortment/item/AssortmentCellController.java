/*
 * Interface for a single assortment cell: it exposes the cell's UI and takes the handler for its
 * events, the department id it shows and a tile style.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AssortmentCellController {
    ComponentUI getAssortmentCell();

    void setEventHandler(EventHandler eventHandler);

    void setDepartmentId(Ident32 itemId);

    void applyStyle(ImageTileStyle style);
}
