package com.pelmeria.android.common.list.item.image;

import com.pelmeria.android.component.common.ImageSize;

import java.util.Objects;

public abstract class ImageProviderBase implements ImageProvider {

    private DrawableObservable _drawableObservable;
    private ImageSize _imageSize;

    public ImageProviderBase() {
    }

    @Override
    public final DrawableObservable loadImage(ImageSize imageSize) {
        // The first call creates the observable; the same size, including null, reuses it; a
        // different size replaces it and starts a new load.
        if (_drawableObservable == null || !Objects.equals(_imageSize, imageSize)) {
            _imageSize = imageSize;
            _drawableObservable = createDrawableObservable(imageSize);
        }
        return _drawableObservable;
    }

    protected abstract DrawableObservable createDrawableObservable(ImageSize imageSize);
}
