/*
 * Hides the title of image tiles assembled anywhere inside an assortment item. It is registered as
 * a patch on ImageTileUI, and tiles built elsewhere are left as they are.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentItem;

public class LegacyAssortmentImageTilePatch implements ComponentPatch<ImageTileUI> {
    @Override
    public void applyTo(ImageTileUI object, ComponentFactory factory, AssemblyContext context) {
        // The check covers the whole product hierarchy, so an assortment item at any depth counts.
        if (context.getProductIdHierarchy().contains(AssortmentItem.class)) {
            object.hideTitle(true);
        }
    }
}
