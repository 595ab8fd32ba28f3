/*
 * Shows a store picture as a disabled, full-width list item. assemble inflates the layout with the
 * injected context and keeps its ImageView. setModel asks Image.load for the image at the screen's
 * size, with this item as observer, and the observer callbacks put the returned bitmap into the
 * view or clear it. Because the layout is inflated without a parent, it has no layout params until
 * it is attached, so a listener sets the width to match the parent at attach time.
 */
package com.pelmeria.android.component.storelocator.item.image;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = StoreImageItem.class, path = "commerce")
public class DefaultStoreImageItem implements StoreImageItem, ImageObserver, ComponentAssembly {

    @Inject
    private Context _context;

    private View _view;
    private ImageView _imageView;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        // Needs _context to be injected before assemble runs; passing null as the parent leaves
        // the layout params to whatever attaches the view.
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_store_detail_image, null);
        _view.setEnabled(false);
        _imageView = (ImageView) _view.findViewById(R.id.image);
        _view.addOnAttachStateChangeListener(createWidthAdjustmentAttachStateListener());
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(final StoreImageItemModel model) {
        // The image is requested at the full display size, for example 1080 by 1920 on such a
        // screen, not at the item's own size.
        final ImageSize imageSize = getImageSize();
        Image.load(model.imageId, imageSize, this);
    }

    @Override
    public void onImageUnavailable(final Ident takenErrorMessageIdFromIfxCore, final int errorCode, final int status) {
        // Clearing the bitmap keeps an earlier image from staying in view when this one cannot be
        // loaded.
        _imageView.setImageBitmap(null);
    }

    @Override
    public void onImageUpdated(final Image image) {
        _imageView.setImageBitmap(image.getBitmap());
    }

    private ImageSize getImageSize() {
        final Point screenSize = new Point();
        DisplayUtil.getDisplaySize(_context, screenSize);
        return new ImageSize(screenSize.x, screenSize.y);
    }

    private View.OnAttachStateChangeListener createWidthAdjustmentAttachStateListener() {
        return new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(final View view) {
                // nothing to do here
            }

            @Override
            public void onViewAttachedToWindow(final View view) {
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        };
    }
}
