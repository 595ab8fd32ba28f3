/*
 * Builds the default edit-text style by copying a TextStyle made by the factory and then
 * overriding its gravity, padding and font. It also carries a single-line flag that defaults to
 * true and is copied by copyFrom.
 */
package com.pelmeria.android.ui.input.edittext;

import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Style definition for default {@link EditTextUI} implementation
 */
@Product(path="commerce", productId=EditTextStyle.class)
public class DefaultEditTextStyle extends TextStyleBase implements EditTextStyle
{
    private boolean _isSingleLine;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        super.assemble(factory, context);

        // The base text style is copied in first, so the gravity, padding and font set below
        // replace whatever that TextStyle carried.
        copyFrom(factory.create(TextStyle.class));

        setGravity(Gravity.TOP);
        setPaddingTop(5);
        setPaddingBottom(0);
        setPaddingLeft(0);
        setPaddingRight(0);
        setFontFamily("sans-serif");
        
        // The flag is set last, so a copy made above leaves it true after assembly.
        _isSingleLine = true;
    }

    @Override
    public boolean isSingleLine()
    {
        return _isSingleLine;
    }

    @Override
    public void setSingleLine(boolean value)
    {
        _isSingleLine = value;
    }

    @Override
    public void copyFrom(Style style)
    {
        super.copyFrom(style);

        // A source that is not an EditTextStyle leaves the single-line flag unchanged.
        if (style instanceof EditTextStyle)
        {
            _isSingleLine = ((EditTextStyle)style).isSingleLine();
        }
    }
}
