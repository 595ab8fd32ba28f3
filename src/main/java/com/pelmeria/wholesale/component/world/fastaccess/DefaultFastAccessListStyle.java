/*
 * Builds the list style for the fast-access strip. It starts from a copy of the shared horizontal
 * list style, then sets height, background, top and side padding and divider size per device, and
 * turns off child and padding clipping. The side paddings and divider set here are the starting
 * values that the controller's scroll-indication step reads and then overwrites.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = FastAccessListStyle.class)
public class DefaultFastAccessListStyle extends ListStyleBase implements FastAccessListStyle, ComponentAssembly {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {

        super.assemble(factory, assemblyContext);

        WorldThemeConfiguration theme = factory.create(WorldThemeConfiguration.class);

        HorizontalListStyle baseStyle = factory.create(HorizontalListStyle.class);
        // Copying first means every value set below overrides the horizontal list defaults, while
        // values left unset are inherited.
        copyFrom(baseStyle);
        float factor = StyleUtil.getFactor(320, 768);

        setHeight(StyleUtil.getValueForDevice(70, 85));

        setBackgroundColor(theme.quickLaunchBackgroundColor);
        setPaddingTop(StyleUtil.getValueForDevice(8, 14));
        setPaddingLeft(StyleUtil.getValueForDevice(28, 24));
        setPaddingRight(StyleUtil.getValueForDevice(28, 24));
        // The second divider value is scaled by the StyleUtil factor rather than fixed.
        setDividerSize(StyleUtil.getValueForDevice(42, (int) (66.0f * factor)));

        // With clipping off, tiles can draw outside the list bounds and into its padding.
        setClipChildren(false);
        setClipToPadding(false);
    }
}
