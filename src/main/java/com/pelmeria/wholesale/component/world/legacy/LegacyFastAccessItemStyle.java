/*
 * Restyles the fast-access cells for the legacy world screen. The icon size comes from dimension
 * resources, and the icon is cropped to fill with rounded corners and darkened while pressed. The
 * title sits below the icon in the world theme's quick-launch colour, and the cell container is
 * narrowed to the icon width.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.ImageView;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.fastaccess.DefaultFastAccessItemStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemStyle;

import java.util.Arrays;

public class LegacyFastAccessItemStyle extends DefaultFastAccessItemStyle implements FastAccessItemStyle, ComponentAssembly {
    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        WorldThemeConfiguration themeConfiguration = factory.create(WorldThemeConfiguration.class);

        Resources resources = _context.getResources();

        ImageStyle iconStyle = getIconStyle();

        // getDimension returns pixels, so the values are converted back to dp before being set.
        iconStyle.setWidth(StyleUtil.pixelToDp(resources.getDimension(R.dimen.fast_access_image_width)));
        iconStyle.setHeight(StyleUtil.pixelToDp(resources.getDimension(R.dimen.fast_access_image_height)));
        // The overlay uses the same 5 dp radius as the icon corners, so the press highlight
        // follows the icon's shape.
        iconStyle.setForegroundDrawable(createIconForeground(5));
        iconStyle.setCornerRadius(5);
        iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconStyle.setTint(0);

        TextStyle titleStyle = getTitleStyle();
        titleStyle.setPaddingTop(3);
        titleStyle.setTextSize(StyleUtil.getValueForDevice(14, 16));
        titleStyle.setTextColor(themeConfiguration.quickLaunchForegroundColor);

        // This runs after the icon width is set, so the container copies the resource-based width
        // rather than the default one.
        getContainerStyle().setWidth(iconStyle.getWidth());
    }

    private StateListDrawable createIconForeground(int cornerRadius) {
        StateListDrawable d = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The pressed entry must
        // therefore come before the empty set, which matches every state and shows no overlay.
        d.addState(new int[] {android.R.attr.state_pressed}, createRoundedShapeDrawable(cornerRadius));
        d.addState(new int[] {}, null);

        return d;
    }

    private Drawable createRoundedShapeDrawable(int cornerRadius) {
        float rad  = StyleUtil.dpToPixel(cornerRadius);
        // Eight values: an x and a y radius for each of the four corners, all set to the same
        // pixel radius.
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, rad);

        // ARGB value: alpha 0x33 (about 20 percent) over black, which darkens the icon while
        // pressed.
        final int foregroundColor = 0x33000000;

        RoundRectShape shape = new RoundRectShape( outerRadii, null, null );
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(foregroundColor);

        return drawable;
    }
}
