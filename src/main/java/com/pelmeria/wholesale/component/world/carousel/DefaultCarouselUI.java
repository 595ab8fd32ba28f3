/*
 * Carousel view built from a data-binding layout. assemble inflates the binding with the injected
 * context and registers it with the base UI. It then creates a CarouselStyle and applies it, so
 * the view is styled from the start.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.databinding.CarouselUiBinding;

@Product(path = "commerce/wholesale", productId = CarouselUI.class)
public class DefaultCarouselUI extends ComponentUIBase implements CarouselUI, ComponentAssembly
{
    private CarouselUiBinding _binding;
    @Inject
    private Context _context;


    @Override
    public View getCarousel()
    {
        // Only valid after assemble, since the binding is created there.
        return _binding.carousel;
    }


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        LayoutInflater inflater = LayoutInflater.from(_context);

        _binding = CarouselUiBinding.inflate(inflater);
        setBinding(_binding);

        CarouselStyle carouselStyle = factory.create(CarouselStyle.class, _context);
        applyStyle(carouselStyle);
    }


    @Override
    public void applyStyle(CarouselStyle style)
    {
        _binding.setStyle(style);
        // Forces the binding to evaluate now, so the new style shows at once rather than on the
        // next frame.
        _binding.executePendingBindings();
    }
}
