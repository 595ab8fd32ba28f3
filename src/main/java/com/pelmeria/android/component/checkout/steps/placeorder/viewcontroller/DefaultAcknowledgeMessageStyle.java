/*
 * Builds the auto-sizing text style for the acknowledgement message once, during assembly, and
 * returns that same instance from every getMessageStyle call; until assemble has run, the getter
 * returns null.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.AutoSizeTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AcknowledgeMessageStyle.class)
public class DefaultAcknowledgeMessageStyle implements AcknowledgeMessageStyle, ComponentAssembly {

    private AutoSizeTextStyle _messageStyle;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // The factory-created style is configured in place below, and getMessageStyle returns this
        // object itself rather than a new one.
        _messageStyle = componentFactory.create(AutoSizeTextStyle.class);

        _messageStyle.setWidth(LayoutParams.MATCH_PARENT);
        _messageStyle.setHeight(LayoutParams.WRAP_CONTENT);
        // Caps the message at a third of the screen height, e.g. 600 px on an 1800 px tall screen,
        // so text beyond that has to shrink or be cut off with an ellipsis at the end.
        _messageStyle.setMaxHeight(StyleUtil.getScreenHeight() / 3f);
        _messageStyle.setBackgroundColor(Color.WHITE);
        _messageStyle.setGravity(Gravity.CENTER);
        _messageStyle.setLayoutGravity(Gravity.CENTER);
        _messageStyle.setEllipsize(TextUtils.TruncateAt.END);
        _messageStyle.setPadding(new Padding(50f));
        _messageStyle.setFontFamily("sans-serif-light");
        // Auto-sizing picks a text size between the theme's small font size, truncated to int, and
        // 40.
        _messageStyle.setMinTextSize((int) AppTheme.getSmallFontSize());
        _messageStyle.setMaxTextSize(40);
        // The line count is left unlimited, so only the height cap and the minimum text size limit
        // how much text fits.
        _messageStyle.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public AutoSizeTextStyle getMessageStyle() {
        return _messageStyle;
    }
}
