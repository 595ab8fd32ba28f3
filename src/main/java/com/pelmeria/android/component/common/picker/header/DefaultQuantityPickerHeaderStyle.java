/*
 * Holds the header background as a Drawable, and all three setters replace the same field, so the
 * last call wins. assemble sets a white ColorDrawable as the default; before assemble,
 * getBackground returns null.
 */
package com.pelmeria.android.component.common.picker.header;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerHeaderStyle.class)
public class DefaultQuantityPickerHeaderStyle implements QuantityPickerHeaderStyle, ComponentAssembly {

    private Drawable _background;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Set default background
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setBackgroundColor(int rgb) {
        // Update background
        _background = new ColorDrawable(rgb);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        _background = background;
    }

    @Override
    public void setBackgroundResourceId(int resId) {
        // The drawable is resolved at call time through the app's resources, and the drawable, not
        // the id, is stored.
        _background = App.getInstance().getResources().getDrawable(resId);
    }

    @Override
    public Drawable getBackground() {
        return _background;
    }
}
