/*
 * Default styling for the order information item, all built once in assemble. It provides a white
 * container with the theme's default padding on every side, a title styled as primary text, and an
 * icon-text style whose container takes the theme's default spacing as top padding. The getters
 * return the same objects each time, so a change a caller makes to one is seen by every item
 * holding this style.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailInformationItemStyle.class)
public class DefaultOrderDetailInformationItemStyle implements OrderDetailInformationItemStyle,
    ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private IconTextStyle _iconTextStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public IconTextStyle getIconTextStyle() {
        return _iconTextStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        // Vertical orientation stacks the title and the message rows one under another.
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(-1f);
        _containerStyle.setBackgroundColor(Color.WHITE);
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);

        _titleStyle = factory.create(PrimaryTextStyle.class);

        _iconTextStyle = factory.create(IconTextStyle.class);
        // This top padding separates each message row from whatever sits above it, whether the
        // title or the previous row.
        _iconTextStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
    }
}
