/*
 * Patches image tile styles assembled beneath an AssortmentController. They get a custom icon
 * background, a 5.0 corner radius on the icon and the theme's small font for the title.
 */
package com.pelmeria.sonepar.ca.style;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;

public class SOCAAssortmentItemStylePatch implements ComponentPatch<ImageTileStyle> {
    @Override
    public void applyTo(ImageTileStyle component, ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Only styles assembled as a child of AssortmentController are changed; any other
        // ImageTileStyle passes through untouched.
        if (assemblyContext.isChildOf(AssortmentController.class)) {
            component.getIconStyle().setBackgroundResourceId(R.drawable.soca_assortment_item_bg);
            component.getTitleStyle().setTextSize(AppTheme.getSmallFontSize());
            component.getIconStyle().setCornerRadius(5.0F);
        }
    }
}
