/*
 * Builds the default style for a labeled image tile: on assembly it asks the component factory for
 * a frame container style, an image style and a text style, adjusts the last two, and then holds
 * all three for the getters and setters. The getters return the stored objects themselves, so a
 * caller that changes a returned style changes this one too.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import android.view.ViewGroup;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LabeledImageStyle.class)
public class DefaultLabeledImageStyle implements LabeledImageStyle, ComponentAssembly
{
    private FrameLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _labelStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext args)
    {
        // The container style is used as the factory makes it, with no changes here.
        _containerStyle = factory.create(FrameLayoutStyle.class);

        _iconStyle = factory.create(ImageStyle.class);
        // The radius is passed as 5, and ImageStyle decides its unit.
        _iconStyle.setCornerRadius(5);

        _labelStyle = factory.create(TextStyle.class);
        // The label spans the full width of its parent.
        _labelStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _labelStyle.setPaddingTop(10);
        _labelStyle.setPaddingLeft(10);
    }

    @Override
    public FrameLayoutStyle getContainerStyle()
    {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle()
    {
        return _iconStyle;
    }

    @Override
    public TextStyle getLabelStyle()
    {
        return _labelStyle;
    }

    @Override
    public void setContainerStyle(FrameLayoutStyle value)
    {
        _containerStyle = value;
    }

    @Override
    public void setIconStyle(ImageStyle value)
    {
        _iconStyle = value;
    }

    @Override
    public void setLabelStyle(TextStyle value)
    {
        _labelStyle = value;
    }
}
