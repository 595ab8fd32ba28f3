/*
 * Shows an image through an inflated data-binding layout and keeps the current ImageStyle. Each
 * image setter changes the image view and then pushes the stored style into the binding again.
 * assemble inflates the layout, hands the binding to the base class and applies the factory's
 * default style. Setters must not be called before assemble, because _binding is null until then.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageUI.class)
public class DefaultImageUI extends ComponentUIBase implements ComponentAssembly, ImageUI {
    @Inject
    private Context _context;

    private ImageStyle _style;
    private ImageUiBinding _binding;

    /**
     * Setting an image resource, drawable or bitmap re-runs the style binding afterwards, so the
     * new image gets the current style settings.
     */
    @Override
    public void setImageResourceId(int imageResourceId) {
        _binding.image.setImageResource(imageResourceId);
        applyStyleInternally();
    }

    @Override
    public Drawable getImageDrawable() {
        return _binding.image.getDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        _binding.image.setImageDrawable(drawable);
        applyStyleInternally();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        _binding.image.setImageBitmap(bitmap);
        applyStyleInternally();
    }

    // ComponentAssembly
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Inflation uses the injected context, so injection must happen before assemble.
        _binding = ImageUiBinding.inflate(LayoutInflater.from(_context));

        setBinding(_binding);

        // A default style is created and applied at once, so _style is never null once assembly
        // ends.
        applyStyle(factory.create(ImageStyle.class));
    }

    /**
     * executePendingBindings makes the view show the style right away instead of on the next
     * frame.
     */
    private void applyStyleInternally() {
        _binding.setStyle(_style);
        _binding.executePendingBindings();
    }

    @Override
    public void applyStyle(ImageStyle style) {
        // The style is stored so that later image changes can apply it again.
        _style = style;
        applyStyleInternally();
    }
}
