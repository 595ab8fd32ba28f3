/*
 * Shows an image inside a data-bound layout that holds a container and two ImageViews, and
 * forwards every image call to an ImageTransitionManager. It starts with a 300 ms cross-fade
 * between the two views. setTransitionDuration swaps between that fading manager and one that sets
 * images on a single view with no animation, keeping whichever view is currently showing as the
 * visible one.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.databinding.TransitioningImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TransitioningImageUI.class)
public class DefaultTransitioningImageUI extends ComponentUIBase implements TransitioningImageUI, ComponentAssembly {
    @Inject
    private Context _context;

    private TransitioningImageUiBinding _binding;
    /**
     * Replaced by setTransitionDuration, so image calls always go to whichever manager is current;
     * it is null until assemble has run.
     */
    private ImageTransitionManager _transitionManager;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = TransitioningImageUiBinding.inflate(LayoutInflater.from(_context));
        setRoot(_binding.getRoot());

        _transitionManager = new FadingTransitionManager(_binding.container, _binding.imageOne,
                _binding.imageTwo, 300);
    }

    @Override
    public Drawable getImageDrawable() {
        return _transitionManager.getImageDrawable();
    }

    @Override
    public void setTransitionDuration(int duration) {
        // A duration of 0 selects the immediate manager; any other value keeps or restores fading.
        if (duration == 0) {
            createImmediateTransitionManagerIfNeeded();
        }
        else {
            createFadingTransitionManager(duration);
        }
    }

    @Override
    public void setImageResourceId(int resId) {
        _transitionManager.setImageResourceId(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        _transitionManager.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        _transitionManager.setImageBitmap(bitmap);
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _binding.setStyle(style);
        // With a parent, the bindings are evaluated now; without one, every binding is marked
        // dirty so it is re-evaluated on the next rebind.
        if (hasParent()) {
            _binding.executePendingBindings();
        }
        else {
            _binding.invalidateAll();
        }
    }

    private void createFadingTransitionManager(final int duration) {
        if (_transitionManager instanceof FadingTransitionManager) {
            final FadingTransitionManager manager = (FadingTransitionManager) _transitionManager;
            manager.setTransitionDuration(duration);
        }
        else {
            // Only two manager types exist here, so any manager that is not fading is cast to the
            // immediate one.
            ImmediateTransitionManager manager = (ImmediateTransitionManager) _transitionManager;
            final ImageView activeImage = manager.getImageView();
            // A new fading manager starts with its first view active, so passing the shown view
            // first keeps it on screen; for example, if imageTwo was showing, the manager gets
            // (imageTwo, imageOne) and the next image fades in on imageOne.
            _transitionManager = new FadingTransitionManager(_binding.container, activeImage,
                    getOtherImageView(activeImage), duration);
        }
    }

    private void createImmediateTransitionManagerIfNeeded() {
        if (_transitionManager instanceof FadingTransitionManager) {
            final FadingTransitionManager manager = (FadingTransitionManager) _transitionManager;
            // During a fade, the view being faded in counts as active, so that is the view kept.
            ImageView image = manager.getActiveImageView();
            _transitionManager = new ImmediateTransitionManager(image);
        }
    }

    private ImageView getOtherImageView(ImageView current) {
        return current == _binding.imageOne ? _binding.imageTwo : _binding.imageOne;
    }
}
