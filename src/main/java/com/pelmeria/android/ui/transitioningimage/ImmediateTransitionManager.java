/*
 * Sets every image directly on one ImageView with no animation, and reads the drawable back from
 * that same view.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImmediateTransitionManager implements ImageTransitionManager {
    private final ImageView _imageView;

    public ImmediateTransitionManager(final ImageView imageView) {
        _imageView = imageView;
    }

    @Override
    public Drawable getImageDrawable() {
        return _imageView.getDrawable();
    }

    @Override
    public void setImageResourceId(int resId) {
        _imageView.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        _imageView.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        _imageView.setImageBitmap(bitmap);
    }

    /**
     * Exposes the view so DefaultTransitioningImageUI can keep it as the visible view when
     * switching back to fading.
     */
    ImageView getImageView() {
        return _imageView;
    }
}
