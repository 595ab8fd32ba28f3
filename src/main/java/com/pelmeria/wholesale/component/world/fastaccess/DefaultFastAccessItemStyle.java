/*
 * Styles the fast-access tile on top of the default image-tile style. The icon is square and
 * tinted, the title is a single line below it in the theme's quick-launch foreground color, and
 * the container is exactly as wide as the icon. The controller uses that container width as the
 * item size for scroll indication.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.view.Gravity;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.ImageTile.DefaultImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = FastAccessItemStyle.class)
public class DefaultFastAccessItemStyle extends DefaultImageTileStyle implements FastAccessItemStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {

        // The base assembly runs first, so the settings below override its defaults.
        super.assemble(factory, assemblyContext);
        WorldThemeConfiguration theme = factory.create(WorldThemeConfiguration.class);

        ImageStyle imageStyle = getIconStyle();
        imageStyle.setWidth(StyleUtil.getValueForDevice(30, 36));
        // The height copies the width, which keeps the icon square.
        imageStyle.setHeight(imageStyle.getWidth());
        imageStyle.setTint(theme.quickLaunchForegroundColor);

        TextStyle textStyle = getTitleStyle();
        // The title may be as wide as the portrait screen width, wider than the container, and
        // with one line as both minimum and maximum it never wraps.
        textStyle.setWidth(StyleUtil.getScreenWidthInPortrait());
        textStyle.setPaddingTop(StyleUtil.getValueForDevice(7,10));
        textStyle.setTextColor(theme.quickLaunchForegroundColor);
        textStyle.setTextSize(AppTheme.getSmallFontSize());
        textStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL);
        textStyle.setMinLines(1);
        textStyle.setMaxLines(1);

        // The tile is as wide as its icon; the multiline style replaces this width.
        getContainerStyle().setWidth(imageStyle.getWidth());

    }
}
