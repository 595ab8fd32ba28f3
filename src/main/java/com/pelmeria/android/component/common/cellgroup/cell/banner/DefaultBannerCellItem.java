/*
 * Renders a banner cell as one centered image inside a white, padded, full-width frame. assemble
 * must run before getView or setModel, because it builds the container, the image view, the styles
 * and the target image size. setModel shows a placeholder first. It then asks the model's provider
 * for a drawable at that size and subscribes to it, and onDrawableUpdated puts each delivered
 * drawable into the image view. The observable from the previous model is the one piece of state
 * carried between setModel calls.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BannerCellItem.class)
public class DefaultBannerCellItem implements BannerCellItem, ComponentAssembly, DrawableObserver {

    private FrameLayoutUI _container;
    private ImageUI _imageUI;

    private DrawableObservable _drawableObservable;
    private ImageStyle _imageStyle;
    private ImageSize _imageSize;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(BannerCellItemModel model) {
        // Unsubscribing from the previous model's observable keeps a late load for an earlier
        // banner from overwriting the image of the current one.
        if (_drawableObservable != null) {
            _drawableObservable.removeObserver(this);
        }

        // Resetting to the placeholder clears the previous banner's drawable until the new one
        // arrives.
        _imageUI.setImageResourceId(R.drawable.placeholder);
        _drawableObservable = model.imageProvider.loadImage(_imageSize);
        _drawableObservable.addObserverAndNotify(this);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle containerStyle = factory.create(FrameLayoutStyle.class);
        applyStyle(containerStyle);
        _container.applyStyle(containerStyle);

        _imageUI = factory.create(ImageUI.class);
        _container.addChild(_imageUI);

        _imageStyle = factory.create(ImageStyle.class);
        applyStyle(_imageStyle);
        _imageUI.applyStyle(_imageStyle);

        // The 192 by 55 dp size is converted to pixels once, and setModel passes it to loadImage
        // for every model.
        _imageSize = new ImageSize(StyleUtil.dpToPixel(192), StyleUtil.dpToPixel(55));
    }

    private void applyStyle(FrameLayoutStyle style) {
        // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT: the frame is as
        // wide as its parent and as tall as its content.
        style.setWidth(-1.0F);
        style.setHeight(-2.0F);
        style.setBackgroundColor(Color.WHITE);

        // All four sides use the theme's default padding, so the banner lines up with other padded
        // cells.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        style.setPaddingTop(defaultPadding.top);
        style.setPaddingBottom(defaultPadding.bottom);
        style.setPaddingLeft(defaultPadding.left);
        style.setPaddingRight(defaultPadding.right);
    }

    private void applyStyle(ImageStyle style) {
        style.setBackgroundColor(Color.WHITE);
        style.setScaleType(ImageView.ScaleType.CENTER);
        style.setLayoutGravity(Gravity.CENTER);
        style.setHeight(55);
        style.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onDrawableUpdated(Drawable drawable) {
        _imageUI.setImageDrawable(drawable);
    }
}
