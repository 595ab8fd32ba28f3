/*
 * Builds the default tile styles once in assemble, and every getter returns those same objects, or
 * null before assemble has run. Container width is computed by StyleUtil from a screen factor and
 * the pair 224 and 392, and its height comes from TopImageAndNewsSizeSpecs. DefaultCarouselItem
 * converts both to pixels for layout and for image loading. The placeholder style starts from the
 * icon style, so the icon style must be fully configured first.
 */
package com.pelmeria.wholesale.component.world.carousel.item;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

@Product(path = "commerce/wholesale", productId = CarouselItemStyle.class)
public class DefaultCarouselItemStyle implements CarouselItemStyle, ComponentAssembly
{
    private FrameLayoutStyle _containerStyle;
    private FrameLayoutStyle _labelContainerStyle;
    private ImageStyle _placeholderStyle;
    private ImageStyle _iconStyle;
    private TextStyle _labelStyle;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context)
    {
        TopImageAndNewsSizeSpecs topTileDimensions = factory.create(TopImageAndNewsSizeSpecs.class);

        float sizeFactor = StyleUtil.getFactor(320, 768);

        _containerStyle = factory.create(FrameLayoutStyle.class);
        _containerStyle.setWidth(StyleUtil.calculateProductForDevice(sizeFactor, 224, 392));
        // Height is taken from TopImageAndNewsSizeSpecs instead of being computed here.
        _containerStyle.setHeight(topTileDimensions.getCarouselItemHeight());
        // DefaultCarouselItem also uses this foreground as the overlay background on devices below
        // API 23.
        _containerStyle.setForegroundResourceId(R.drawable.news_entry_foreground);

        _labelContainerStyle = factory.create(FrameLayoutStyle.class);
        // A full-width strip at the bottom of the frame that holds the label over the image.
        _labelContainerStyle.setLayoutGravity(Gravity.BOTTOM);
        _labelContainerStyle.setBackgroundResourceId(R.color.newsEntryLabelBackground);
        _labelContainerStyle.setWidth(LayoutParams.MATCH_PARENT);

        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(LayoutParams.MATCH_PARENT);
        _iconStyle.setHeight(LayoutParams.MATCH_PARENT);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        _iconStyle.setLayoutGravity(Gravity.CENTER);
        _iconStyle.setCornerRadius(0.01f);
        // One pixel expressed in dp, used as padding on all four sides of the icon.
        float paddingValue = StyleUtil.pixelToDp(1);
        _iconStyle.setPaddingLeft(paddingValue);
        _iconStyle.setPaddingTop(paddingValue);
        _iconStyle.setPaddingRight(paddingValue);
        _iconStyle.setPaddingBottom(paddingValue);

        _placeholderStyle = factory.create(ImageStyle.class);
        // copyFrom runs after every icon setting, so the placeholder starts from the finished icon
        // style; only its scale type then changes, to FIT_CENTER instead of CENTER_CROP.
        _placeholderStyle.copyFrom(_iconStyle);
        _placeholderStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);

        _labelStyle = factory.create(TextStyle.class);
        _labelStyle.setLayoutGravity(Gravity.BOTTOM);
        // The label is held to one line at the bottom, in black, across the full width.
        _labelStyle.setMaxLines(1);
        _labelStyle.setPadding(new Padding(10));
        _labelStyle.setWidth(LayoutParams.MATCH_PARENT);
        _labelStyle.setTextColor(Color.BLACK);
        _labelStyle.setTextSize(StyleUtil.getValueForDevice(17, 20));
    }


    @Override
    public FrameLayoutStyle getContainerStyle()
    {
        return _containerStyle;
    }

    @Override
    public FrameLayoutStyle getLabelContainerStyle()
    {
        return _labelContainerStyle;
    }

    @Override
    public ImageStyle getPlaceholderStyle()
    {
        return _placeholderStyle;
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
}
