/*
 * Shows one image inside a list item. setModel asks the model's image provider for a drawable
 * observable, sized from the model's style, and hands it to an ObservableSwapper that has this
 * item as its observer. The swap runs a callback that resets the view to the placeholder and
 * applies the style. Drawables then arrive through onDrawableUpdated and are set on the ImageUI.
 * The ImageUI is created only in assemble, so assemble has to run before getView, setModel or any
 * drawable update.
 */
package com.pelmeria.android.component.common.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageItem.class)
public class DefaultImageItem implements ImageItem, ComponentAssembly, DrawableObserver {

    private ImageUI _imageUI;
    private ObservableSwapper<DrawableObservable, DrawableObserver> _observableSwapper =
            new ObservableSwapper<>(this);

    @Override
    public View getView() {
        return _imageUI.getRoot();
    }

    @Override
    public void setModel(final ImageItemModel model) {
        // The requested size is the style's width and height in pixels, so the provider is asked
        // for exactly the size the style will draw.
        DrawableObservable observable = model.imageProvider.loadImage(createImageSize(model.imageStyle));
        _observableSwapper.swapAndNotify(observable, new Runnable() {
            @Override
            public void run() {
                // Show the placeholder and apply the style before the swap completes.
                _imageUI.setImageResourceId(R.drawable.placeholder);
                _imageUI.applyStyle(model.imageStyle);
            }
        });
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _imageUI = factory.create(ImageUI.class);
    }

    @Override
    public void onDrawableUpdated(Drawable drawable) {
        _imageUI.setImageDrawable(drawable);
    }

    private ImageSize createImageSize(ImageStyle style) {
        int width = StyleUtil.widthInPixel(style);
        int height = StyleUtil.heightInPixel(style);

        return new ImageSize(width, height);
    }
}
