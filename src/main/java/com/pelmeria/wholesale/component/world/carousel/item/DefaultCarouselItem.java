/*
 * Renders one carousel tile for a news entry: a placeholder image, the loaded icon, a label strip
 * and, below API 23, an overlay view that carries the container's foreground. onNewsEntryUpdated
 * passes the entry's icon id and label on. A usable icon id builds an IconResourceModelProvider,
 * whose DrawableObservable is swapped into _bitmapSwapper, and onDrawableUpdated then fades the
 * icon in over the placeholder. The _showPlaceholder flag is written under the lock by
 * onDrawableUpdated and showPlaceholder, and each fade's end action checks it again, so an
 * animation that ends after the state changed leaves the wanted view shown. assemble must run
 * first, because its applyStyle call sets _imageSize for every image load.
 */
package com.pelmeria.wholesale.component.world.carousel.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.helper.PreMarshmallowComponentWrapper;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

import java.util.Objects;

@Product(path = "commerce/wholesale",
        productId = CarouselItem.class)
public class DefaultCarouselItem extends NewsEntryItem implements CarouselItem, DrawableObserver
{
    /**
     * Fade length in milliseconds, used by the icon fade-in, the icon fade-out and label
     * visibility changes.
     */
    private static final int IMAGE_FADE_DURATION = 200;
    @Inject
    private Context _context;
    /**
     * Holds the current image observable with this item as its observer; setImageProvider swaps a
     * new one in.
     */
    private final ObservableSwapper<DrawableObservable, DrawableObserver> _bitmapSwapper = new ObservableSwapper<>(this);
    private FrameLayoutUI _container;
    private CarouselItemStyle _imageTileStyle;
    private FrameLayoutUI _labelContainer;
    private ImageUI _imageUI;
    private TextUI _label;
    private PreMarshmallowComponentWrapper _preMarshmallowComponentWrapper;
    private ImageUI _placeholderUI;
    /**
     * Starts true because only the placeholder is visible after assemble; the fade end actions
     * read it to decide whether to hide a view.
     */
    private boolean _showPlaceholder = true;
    private Ident32 _iconId = null;
    /**
     * Pixel size set by prepareSize and passed to loadImage; it stays null until applyStyle has
     * run.
     */
    private ImageSize _imageSize;
    /**
     * Created only below API 23 and null otherwise, which is why applyStyle checks it.
     */
    private View _preMOverlayView;

    @Override
    public View getView()
    {
        return _container.getRoot();
    }

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext assemblyContext)
    {
        _container = factory.create(FrameLayoutUI.class);
        _labelContainer = factory.create(FrameLayoutUI.class);

        _placeholderUI = factory.create(ImageUI.class);
        _placeholderUI.setImageResourceId(R.drawable.carousel_item_placeholder);
        // Children are added back to front (placeholder, icon, label container, then the overlay
        // below API 23), so each later child draws above the earlier ones in the frame.
        _container.addChild(_placeholderUI);

        _imageUI = factory.create(ImageUI.class);
        // The icon and label start gone and fully transparent, so their first alpha animation
        // fades in from 0.
        _imageUI.setVisibility(View.GONE);
        _imageUI.getRoot().setAlpha(0);
        // The icon is added through the wrapper, which applyStyle also gives the icon style.
        _preMarshmallowComponentWrapper = new PreMarshmallowComponentWrapper(_context, factory, _imageUI);
        _container.addChild(_preMarshmallowComponentWrapper.getComponent());

        _label = factory.create(TextUI.class);
        _label.setVisibility(View.GONE);
        _label.getRoot().setAlpha(0);
        _labelContainer.addChild(_label);
        _container.addChild(_labelContainer);

        // Runs after the label container is added, so the overlay ends up topmost.
        setupPreMOverlayIfNecessary();

        _imageTileStyle = factory.create(CarouselItemStyle.class);
        // applyStyle also sizes the root view and sets _imageSize.
        applyStyle(_imageTileStyle);
    }


    @Override
    public void onNewsEntryUnavailable(final Ident32 newsEntryId, final int unavailabilityStatus, final int errorCode)
    {
        // A null provider gives the swapper a null observable, with showPlaceholder as the
        // callback, and a null label hides the label.
        setImageProvider(null);
        setLabel(null);
    }

    @Override
    public void onNewsEntryUpdated(final NewsEntry newsEntry)
    {
        setIconId(newsEntry.getIconId());
        setLabel(newsEntry.getLabel());
    }

    @Override
    public float getItemWidth()
    {
        // Returns the raw style width, while prepareSize converts the same value to pixels with
        // dpToPixel for layout.
        return _imageTileStyle.getContainerStyle().getWidth();
    }


    @Override
    public synchronized void onDrawableUpdated(final Drawable drawable)
    {
        // The flag is cleared first, under the lock, so the end action of an earlier fade-out sees
        // false and keeps the icon visible.
        _showPlaceholder = false;

        _imageUI.setImageDrawable(drawable);
        _imageUI.setVisibility(View.VISIBLE);

        ViewPropertyAnimator viewPropertyAnimator = _imageUI.getRoot().animate();
        // Cancels any running animation on the icon, such as a fade-out started by
        // showPlaceholder, before fading to full opacity.
        viewPropertyAnimator.cancel();
        viewPropertyAnimator
                .setDuration(IMAGE_FADE_DURATION)
                .alpha(1)
                .withEndAction(() ->
                {
                    // Hides the placeholder only if no showPlaceholder call came in during the
                    // fade.
                    if (!_showPlaceholder)
                    {
                        _placeholderUI.setVisibility(View.GONE);
                    }
                });
    }

    protected void setImageProvider(final ImageProvider imageProvider)
    {
        // With no provider the observable is null; otherwise the image is requested at the pixel
        // size from prepareSize.
        DrawableObservable imageObservable = imageProvider != null ? imageProvider.loadImage(_imageSize) : null;
        _bitmapSwapper.swapAndNotify(imageObservable, this::showPlaceholder);
    }

    protected void setLabel(String newsEntryLabel)
    {
        _label.setText(newsEntryLabel);
        // A null or empty label hides the label, and any other text shows it.
        changeVisibility(_label.getRoot(), !TextUtils.isEmpty(newsEntryLabel));
    }

    public void setLabel(int resId)
    {
        _label.setText(resId);
        // Resource id 0 hides the label, and any other id shows it.
        changeVisibility(_label.getRoot(), resId != 0);
    }

    protected synchronized void showPlaceholder()
    {
        _showPlaceholder = true;
        _placeholderUI.setVisibility(View.VISIBLE);
        // The placeholder is visible at once beneath the icon, and the icon then fades out to
        // reveal it.
        hideAnimated(_imageUI.getRoot());
    }

    public void applyStyle(final CarouselItemStyle imageTileStyle)
    {
        FrameLayoutStyle containerStyle = imageTileStyle.getContainerStyle();

        if(_preMOverlayView != null)
        {
            // Below API 23 the overlay view, which sits above all children, gets the container
            // style's foreground as its background.
            _preMOverlayView.setBackground(containerStyle.getForeground());
        }

        _container.applyStyle(containerStyle);

        _imageUI.applyStyle(imageTileStyle.getIconStyle());
        _placeholderUI.applyStyle(imageTileStyle.getPlaceholderStyle());
        _preMarshmallowComponentWrapper.applyStyle(imageTileStyle.getIconStyle());

        _labelContainer.applyStyle(imageTileStyle.getLabelContainerStyle());
        TextStyle labelStyle = imageTileStyle.getLabelStyle();
        _label.applyStyle(labelStyle);
        // Runs last so the root size and _imageSize come from the style just applied.
        prepareSize(imageTileStyle);
    }

    private void setIconId(final Ident32 iconId)
    {
        // The body runs for any non-null id, even a repeated one, so the same id reloads the
        // image; only null with null is skipped. A null id only clears _iconId and leaves the
        // current image in place.
        if (!Objects.equals(_iconId, iconId) || iconId != null)
        {
            _iconId = iconId;
            if(iconId != null)
            {
                setImageProvider(new IconResourceModelProvider(_context, iconId));
            }
        }
    }

    private void prepareSize(final CarouselItemStyle style)
    {
        // Style width and height are converted to pixels, and those same pixels become the image
        // load size.
        int width = StyleUtil.dpToPixel(style.getContainerStyle().getWidth());
        int height = StyleUtil.dpToPixel(style.getContainerStyle().getHeight());
        View realView = _container.getRoot();

        ViewGroup.LayoutParams layoutParams = realView.getLayoutParams();
        // Reuses layout params already on the root, and otherwise creates plain ViewGroup params
        // with the converted size.
        if(layoutParams == null)
        {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        else
        {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        realView.setLayoutParams(layoutParams);

        _imageSize = new ImageSize(width, height);
    }

    private void setupPreMOverlayIfNecessary()
    {
        // API 23 is Android Marshmallow; only older versions get the overlay view.
        if (Build.VERSION.SDK_INT < 23)
        {
            _preMOverlayView = new View(_context);
            _preMOverlayView.setId(R.id.overlay);

            ComponentUIBase componentUIBase = new ComponentUIBase(_preMOverlayView);
            _container.addChild(componentUIBase);

            // The cast relies on addChild having placed the view in the container's FrameLayout,
            // which gives it FrameLayout params; those params are then stretched to fill the
            // container.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) _preMOverlayView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

            _preMOverlayView.setLayoutParams(layoutParams);
        }
    }

    protected void hideAnimated(final View placeholder)
    {
        placeholder.animate()
                .setDuration(IMAGE_FADE_DURATION)
                .alpha(0)
                .withEndAction(() ->
                {
                    // The view is hidden only if showPlaceholder is still in effect when the fade
                    // ends; a drawable that arrives meanwhile cancels this animation and clears
                    // the flag.
                    if (_showPlaceholder)
                    {
                        placeholder.setVisibility(View.GONE);
                    }
                });
    }

    protected void changeVisibility(final View target, final boolean visible)
    {
        // Visibility changes at once, then alpha animates to 1 when shown or to 0 when hidden over
        // the fade duration.
        target.setVisibility(visible ? View.VISIBLE : View.GONE);

        ViewPropertyAnimator animator = target.animate();
        animator.setDuration(IMAGE_FADE_DURATION);

        if (visible)
        {
            animator.alpha(1f);
        }
        else
        {
            animator.alpha(0f);
        }

        animator.start();
    }
}
