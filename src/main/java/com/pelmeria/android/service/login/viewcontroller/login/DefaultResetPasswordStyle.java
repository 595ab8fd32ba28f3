/*
 * Styles the reset-password link: after the default text style has assembled, it sets a fixed
 * height, horizontal padding, black centred text and a ripple colour.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.graphics.Color;
import android.view.Gravity;

import com.pelmeria.android.ui.text.DefaultTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ResetPasswordStyle.class)
public class DefaultResetPasswordStyle extends DefaultTextStyle implements ResetPasswordStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The base assemble runs first so the values set below override its defaults.
        super.assemble(factory, context);
        setHeight(50);
        setPaddingLeft(15);
        setPaddingRight(15);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setRippleColor(0xFFDCDCDC);
    }
}
