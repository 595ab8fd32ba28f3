/*
 * Supplies the carousel's default look. assemble fills the base style with full width, padding
 * from the shared size specs and the theme's top-view background, then derives spacing from the
 * item container width. Spacing is the only field this class adds, so it is the one extra value
 * that copyFrom carries over.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

@Product(path = "commerce/wholesale", productId = CarouselStyle.class)
public class DefaultCarouselStyle extends StyleBase implements CarouselStyle, ComponentAssembly
{
    private float _spacing;


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        // Base assembly runs before the setters below.
        super.assemble(factory, context);

        WorldThemeConfiguration themeConfiguration = factory.create(WorldThemeConfiguration.class);
        CarouselItemStyle itemStyle = factory.create(CarouselItemStyle.class);
        TopImageAndNewsSizeSpecs sizeSpecs = factory.create(TopImageAndNewsSizeSpecs.class);

        setWidth(LayoutParams.MATCH_PARENT);
        setPadding(sizeSpecs.getCarouselPadding());
        setBackgroundColor(themeConfiguration.topViewBackgroundColor);
        // Spacing is minus 30% of the item container width; for example, a width of 200 gives -60.
        float spacing = -(itemStyle.getContainerStyle().getWidth() * 0.3f);
        _spacing = spacing;
    }


    @Override
    public float getSpacing()
    {
        return _spacing;
    }


    @Override
    public void setSpacing(float spacing)
    {
        _spacing = spacing;
    }


    @Override
    public void copyFrom(Style other)
    {
        super.copyFrom(other);
        // A style that is not a CarouselStyle copies only the base fields and leaves the current
        // spacing unchanged.
        if (other instanceof CarouselStyle)
        {
            CarouselStyle othr = (CarouselStyle) other;
            _spacing = othr.getSpacing();
        }
    }
}
