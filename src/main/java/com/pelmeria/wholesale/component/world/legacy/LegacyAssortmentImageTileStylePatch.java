/*
 * Enlarges the icon of image tiles assembled anywhere under an assortment item or an assortment
 * controller. This gives assortment tiles a fixed portrait-shaped cover size, while other tiles
 * keep their style.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentItem;

public class LegacyAssortmentImageTileStylePatch implements ComponentPatch<ImageTileStyle> {
    @Override
    public void applyTo(ImageTileStyle object, ComponentFactory factory, AssemblyContext context) {
        if (context.getProductIdHierarchy().contains(AssortmentItem.class)
                || context.getProductIdHierarchy().contains(AssortmentController.class)) {
            // StyleUtil.getValueForDevice picks one value of each pair per device. Both pairs keep
            // a 5:7 width-to-height ratio: 110×7 = 154×5 = 770, and 140×7 = 196×5 = 980.
            object.getIconStyle().setWidth(StyleUtil.getValueForDevice(110, 140));
            object.getIconStyle().setHeight(StyleUtil.getValueForDevice(154, 196));
        }
    }
}
