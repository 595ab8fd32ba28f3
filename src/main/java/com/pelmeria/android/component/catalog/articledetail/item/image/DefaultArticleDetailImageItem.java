/*
 * Shows an article detail image in a relative layout together with a zoom icon and a more icon.
 * The image is sized either from a height the model enforces or from the smaller measured side of
 * the parent view. assemble builds the three children in the index order the private layout
 * expects and computes the padding totals. setModel resets to the placeholder and then applies the
 * enforced height or sizes from the aspect ratio, and an attach listener re-runs the sizing when
 * the parent's measured size changes. Each sizing path ends in updateWithHeight, which sets the
 * image style height and starts an image load whose drawables arrive through onDrawableUpdated.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path = "commerce", productId = ArticleDetailImageItem.class)
public class DefaultArticleDetailImageItem implements ArticleDetailImageItem, ComponentAssembly, DrawableObserver {

    /**
     * Lower bound on the image height in dp, applied after the image's vertical padding is added.
     */
    private final int IMAGE_MINIMUM_HEIGHT = 100;

    private ImageUI _image;
    private ImageUI _iconZoom;
    private ImageUI _iconMore;
    private RelativeLayoutUI _container;
    private ArticleDetailImageModel _model;
    /**
     * Source of the current image load. While it is non-null, updateWithHeight does not start
     * another load.
     */
    private DrawableObservable _drawableObserver;
    private ArticleDetailImageStyle _style;
    /**
     * Horizontal and vertical sums of the container and image paddings, computed in assemble and
     * subtracted from the available parent size before sizing.
     */
    private int _totalHorizontalPadding;
    private int _totalVerticalPadding;
    /**
     * Last height in pixels applied to the image style, null until the first sizing; comparing
     * against it avoids restyling for an unchanged height.
     */
    private Integer _height;
    /**
     * Both bounds come from the parent's smaller measured side, and zero means nothing has been
     * measured yet, which makes updateSize skip.
     */
    private int _maxWidth = 0;
    private int _maxHeight = 0;


    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ArticleDetailImageModel model) {
        // A model equal to the current one, per its equals, leaves the image, its load and the
        // icon states untouched.
        if (!Objects.equals(_model, model)) {
            // Clearing the drawable source here means updateWithHeight below starts a new load
            // even when the new height matches _height.
            reset();
            _model = model;
            if (_model.enforcedHeight != null) {
                updateWithHeight(_model.enforcedHeight);
            } else {
                updateSize();
            }
            // Only zoomable images enable the container, which has stayed disabled since assemble.
            _container.getRoot().setEnabled(model.zoomable);
            // INVISIBLE rather than GONE keeps each icon's layout space, so the more icon keeps
            // its place left of the zoom icon's slot.
            _iconZoom.setVisibility(model.zoomable ? View.VISIBLE : View.INVISIBLE);
            _iconMore.setVisibility(model.hasMore ? View.VISIBLE : View.INVISIBLE);

        }
    }

    @Override
    public void onDrawableUpdated(Drawable drawable) {
        _image.setImageDrawable(drawable);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(RelativeLayoutUI.class);
        _container.getRoot().setEnabled(false);
        addLayoutChangeListener();
        _image = factory.create(ImageUI.class);
        // Children are added as image, zoom icon, more icon, and ArticleDetailImageLayout reaches
        // them by index 0, 1 and 2 in exactly this order.
        _container.addComponent(_image);
        _iconZoom = factory.create(ImageUI.class);
        _iconZoom.setImageResourceId(R.drawable.ic_zoom);
        _container.addComponent(_iconZoom);
        _iconMore = factory.create(ImageUI.class);
        _iconMore.setImageResourceId(R.drawable.ic_more);
        _container.addComponent(_iconMore);
        _style = factory.create(ArticleDetailImageStyle.class);
        final RelativeLayoutStyle containerStyle = _style.getContainerStyle();
        _container.applyStyle(containerStyle);
        _container.applyLayout(new ArticleDetailImageLayout());
        _iconZoom.applyStyle(_style.getZoomIconStyle());
        _iconMore.applyStyle(_style.getMoreIconStyle());
        _image.setImageResourceId(R.drawable.placeholder);
        final ImageStyle imageStyle = _style.getImageStyle();
        // The four paddings per axis are summed before a single StyleUtil.dpToPixel call; the
        // results are subtracted from the parent size in calculateMaxWidthSize and
        // calculateMaxHeightSize.
        _totalVerticalPadding = StyleUtil.dpToPixel(containerStyle.getPaddingTop() + containerStyle.getPaddingBottom() + imageStyle.getPaddingTop() + imageStyle.getPaddingBottom());
        _totalHorizontalPadding = StyleUtil.dpToPixel(containerStyle.getPaddingLeft() + containerStyle.getPaddingRight() + imageStyle.getPaddingLeft() + imageStyle.getPaddingRight());
        _image.applyStyle(imageStyle);
    }

    private void reset() {
        removeBitmapObserver();
        _image.setImageResourceId(R.drawable.placeholder);
    }

    private void removeBitmapObserver() {
        if (_drawableObserver != null) {
            _drawableObserver.removeObserver(this);
            _drawableObserver = null;
        }
    }

    private void updateWithHeight(Integer height) {
        // A repeated height skips restyling, but the code below can still start a load when none
        // is active.
        if (!Objects.equals(_height, height)) {
            removeBitmapObserver();
            _height = height;
            final ImageStyle imageStyle = _style.getImageStyle();
            imageStyle.setWidth(-1.0f);
            // The pixel height goes through pixelToDp and has the padding added so it matches the
            // style's units, then is raised to IMAGE_MINIMUM_HEIGHT if smaller; the style object
            // returned by _style is changed in place.
            imageStyle.setHeight(Math.max(StyleUtil.pixelToDp(_height) + imageStyle.getPaddingTop() + imageStyle.getPaddingBottom(), IMAGE_MINIMUM_HEIGHT));
            _image.applyStyle(imageStyle);
        }
        // A load needs a model for its image provider, and it requests _maxWidth by the chosen
        // height.
        if (_drawableObserver == null && _model != null) {
            _drawableObserver = _model.imageProvider.loadImage(new ImageSize(_maxWidth, _height));
            _drawableObserver.addObserverAndNotify(this);
        }
    }

    private void addLayoutChangeListener() {
        _container.getRoot().addOnAttachStateChangeListener(new LayoutStateChangeListener());
    }

    private void updateSize() {
        if (skipUpdateSize()) {
            return;
        }
        // Without metadata the image is treated as square.
        float aspectRatio = 1.0f;
        if (_model.meta != null) {
            aspectRatio = _model.meta.getAspectRatio();
        }
        // Width-based sizing is used whenever a parent width is known. For example, 1080 px minus
        // 32 px of padding leaves 1048, and an aspect ratio of 1.5 gives 1048 by 698.
        final ImageSize size = _maxWidth > 0 ? calculateMaxWidthSize(aspectRatio) : calculateMaxHeightSize(aspectRatio);
        updateWithHeight(size.height);
    }

    private boolean skipUpdateSize() {
        // Skips before any parent measurement, when there is no model, or when the model fixes the
        // height itself.
        return (_maxWidth == 0 && _maxHeight == 0) || _model == null || _model.enforcedHeight != null;
    }

    private ImageSize calculateMaxWidthSize(float aspectRatio) {
        return calculateSize(_maxWidth-_totalHorizontalPadding, aspectRatio);
    }

    private ImageSize calculateMaxHeightSize(float aspectRatio) {
        return calculateSize(_maxHeight-_totalVerticalPadding, aspectRatio);
    }

    /**
     * Fits a square of side size to the aspect ratio. Wider images keep the width and shrink the
     * height (1000 at 2.0 gives 1000 by 500); other images keep the height and shrink the width
     * (1000 at 0.5 gives 500 by 1000).
     */
    private ImageSize calculateSize(int size, float aspectRatio) {
        int width = size;
        int height = size;
        if (aspectRatio > 1.0f) {
            height = (int) (height / aspectRatio);
        } else {
            width = (int) (width * aspectRatio);
        }
        return new ImageSize(width, height);
    }

    private static class ArticleDetailImageLayout implements RelativeLayoutLayout {

        @Override
        public void layout(RelativeLayout root) {
            // Relies on the add order in assemble: child 0 is the image, and it is centred.
            View child = root.getChildAt(0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            child = root.getChildAt(1);
            // The zoom icon needs an id so the more icon can be placed LEFT_OF it below.
            child.setId(R.id.button);
            params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            child = root.getChildAt(2);
            params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.LEFT_OF, R.id.button);
        }
    }

    private class LayoutStateChangeListener implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {

        /**
         * The parent is stored on attach so that the same view is used to unregister on detach.
         */
        private ViewParent _parent;

        @Override
        public void onViewAttachedToWindow(View v) {
            // The listener follows the parent's layout changes and also measures once right away
            // on attach.
            _parent = v.getParent();
            ((View) _parent).addOnLayoutChangeListener(this);
            updateViewIfNeeded();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ((View) _parent).removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updateViewIfNeeded();
        }

        private void updateViewIfNeeded() {
            if (_parent instanceof View) {
                final int width = ((View) _parent).getMeasuredWidth();
                final int height = ((View) _parent).getMeasuredHeight();
                // Both bounds take the parent's smaller side, so a 1080 by 1920 parent sets both
                // to 1080.
                final int maxWidth = Math.min(height, width);
                final int maxHeight = Math.min(width, height);
                // Sizing re-runs only on a real change, so repeated layout passes with the same
                // size do not restyle the image.
                if (maxWidth != _maxWidth || maxHeight != _maxHeight) {
                    _maxWidth = maxWidth;
                    _maxHeight = maxHeight;
                    updateSize();
                }
            }
        }
    }
}
