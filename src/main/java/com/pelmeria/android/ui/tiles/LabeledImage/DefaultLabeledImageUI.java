/*
 * Shows an image in a frame container with a text label, plus an extra overlay view on devices
 * below Android M. Assembly builds the parts, shows a placeholder drawable and then applies a
 * style from the factory. Applying a style also stores the container's pixel size in _imageSize,
 * which setImageProvider passes to the provider when it loads an image. Drawables arrive through
 * onDrawableUpdated. Every write to the image, placeholder or loaded, locks on _bitmapSwapper so
 * those writes do not interleave.
 */
package com.pelmeria.android.ui.tiles.LabeledImage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.helper.PreMarshmallowComponentWrapper;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = LabeledImageUI.class)
public class DefaultLabeledImageUI implements LabeledImageUI, ComponentAssembly, DrawableObserver
{
    /**
     * Holds the current image observable and is built with this tile as its observer; its monitor
     * also guards every write to the image.
     */
    private final ObservableSwapper<DrawableObservable, DrawableObserver> _bitmapSwapper =
            new ObservableSwapper<>(this);

    @Inject private Context _context;

    private FrameLayoutUI _container;
    private ImageUI _imageUI;
    private TextUI _label;

    /**
     * Stays null on Android M and later, because only setupPreMOverlayIfNecessary creates it.
     */
    private View _preMOverlayView;

    /**
     * Set by prepareSize on each applyStyle and null until the first style is applied, which
     * assemble does.
     */
    private ImageSize _imageSize;
    private PreMarshmallowComponentWrapper _preMarshmallowComponentWrapper;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext args)
    {
        _container = factory.create(FrameLayoutUI.class);

        _imageUI = factory.create(ImageUI.class);

        // The image joins the container through this wrapper, and every image style applied to the
        // image is also passed to the wrapper.
        _preMarshmallowComponentWrapper = new PreMarshmallowComponentWrapper(_context, factory, _imageUI);
        _container.addChild(_preMarshmallowComponentWrapper.getComponent());

        showPlaceholder();

        _label = factory.create(TextUI.class);
        _container.addChild(_label);

        // Runs after the image wrapper and the label are added, so the overlay is the last child
        // added to the frame.
        setupPreMOverlayIfNecessary();

        // The style is applied last, after the overlay exists, because applyStyle sizes the
        // overlay only when it is non-null.
        LabeledImageStyle style = factory.create(LabeledImageStyle.class);
        applyStyle(style);
    }

    @Override
    public View getRoot()
    {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility)
    {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility()
    {
        return _container.getVisibility();
    }

    @Override
    public void applyStyle(LabeledImageStyle style)
    {
        FrameLayoutStyle containerStyle = style.getContainerStyle();
        // On pre-M devices only, the overlay takes the container's foreground drawable as its
        // background and the container's height converted from dp to pixels.
        if (_preMOverlayView != null) {
            _preMOverlayView.setBackground(containerStyle.getForeground());

            ViewGroup.LayoutParams layoutParams = _preMOverlayView.getLayoutParams();
            layoutParams.height = StyleUtil.dpToPixel(containerStyle.getHeight());
        }

        _container.applyStyle(containerStyle);

        ImageStyle imageStyle = style.getIconStyle();
        _imageUI.applyStyle(imageStyle);
        _preMarshmallowComponentWrapper.applyStyle(imageStyle);

        TextStyle labelStyle = style.getLabelStyle();
        _label.applyStyle(labelStyle);

        // Runs after the container style is applied and refreshes _imageSize for later image
        // loads.
        prepareSize(style);
    }

    @Override
    public void setImageProvider(ImageProvider provider)
    {
        // A null provider gives a null observable, and that null is still handed to the swapper.
        DrawableObservable drawableObservable = (null != provider) ?
                provider.loadImage(_imageSize) : null;

        Runnable placeholder = new Runnable()
        {
            @Override
            public void run()
            {
                showPlaceholder();
            }
        };

        // The swapper gets the new observable together with a runnable that shows the placeholder.
        _bitmapSwapper.swapAndNotify(drawableObservable, placeholder);
    }

    @Override
    public void setLabel(String text)
    {
        // A null text hides the label, and any other text, even an empty one, shows it.
        _label.setVisibility((text == null) ? View.GONE : View.VISIBLE);
        _label.setText(text);
    }

    @Override
    public void setLabel(int textResId)
    {
        // Resource id 0 hides the label, and any other id shows it.
        _label.setVisibility((textResId == 0) ? View.GONE : View.VISIBLE);
        _label.setText(textResId);
    }

    @Override
    public void onDrawableUpdated(Drawable drawable)
    {
        synchronized (_bitmapSwapper) {
            _imageUI.setImageDrawable(drawable);
        }
    }

    /**
     * Locks on both this object and the swapper. Assemble calls it before any provider is set, so
     * the tile starts with the placeholder.
     */
    private synchronized void showPlaceholder()
    {
        synchronized (_bitmapSwapper) {
            _imageUI.setImageResourceId(R.drawable.department_grid_placeholder);
        }
    }

    private void prepareSize(LabeledImageStyle style)
    {
        // Width and height come from the container style in dp. They are converted to pixels and
        // used for both the layout params and _imageSize.
        int width = StyleUtil.dpToPixel(style.getContainerStyle().getWidth());
        int height = StyleUtil.dpToPixel(style.getContainerStyle().getHeight());

        View containerView = _container.getRoot();

        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();

        // A view not yet in a parent may have no layout params, so new ones are made; otherwise
        // the existing ones are changed in place and assigned again.
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        containerView.setLayoutParams(layoutParams);

        _imageSize = new ImageSize(width, height);
    }

    private void setupPreMOverlayIfNecessary()
    {
        // VERSION_CODES.M is API 23, so the overlay exists only on API 22 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            _preMOverlayView = new View(_context);
            _preMOverlayView.setId(R.id.overlay);

            _container.addChild(new ComponentUIBase(_preMOverlayView));

            // The cast relies on the view having FrameLayout params after it joined the frame
            // container; the overlay then fills the whole frame.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) _preMOverlayView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            _preMOverlayView.setLayoutParams(layoutParams);
        }
    }

}
