/*
 * Model of one size variant of a remote image, looked up in the resource model manager under an
 * ident built from the plain image id and the requested size. Loading hands back the model's
 * Observable rather than the model, and ImageObserver listeners registered on it hear both updates
 * and unavailability. The plain image id is stored on the model after each lookup so the
 * observable can report it. The bitmap accessors let views check whether a decoded bitmap is ready
 * before taking it.
 */
package com.pelmeria.android.model.shop.image;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

/**
 * Model of an image (resource 12) in a requested size; like Icon, its model ident is the image
 * ident of id and size, and the plain image id is kept beside it.
 */
public class Image extends ResourceModel<com.pelmeria.android.resources.image.Image> implements BitmapProvider {

    private Observable    _observable;
    /**
     * Set by load after every lookup, not by the manager; it stays null on a model that was never
     * reached through load.
     */
    private Ident32       _imageId;

    @Override
    public Bitmap getBitmap() {

        // Dereferences the instance without a null check; check isBitmapReady first, which returns
        // false while no instance is loaded.
        return getInstance().getBitmap();
    }

    @Override
    public boolean isBitmapReady() {

        com.pelmeria.android.resources.image.Image wImage = getInstance();

        // Ready only when an instance exists and its bitmap is decoded, so a loaded but undecoded
        // image still reports false.
        return wImage != null && wImage.isBitmapDecoded();
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {

        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 imageId, ImageSize imageSize, ImageObserver observer) {

        Observable observable = load(imageId, imageSize);
        // The observer is added with an initial notification, so it is told at once about what the
        // model already holds.
        observable.addObserver(observer, true);

        return observable;
    }

    public static Observable load(Ident32 imageId, ImageSize imageSize) {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        // The size is part of the ident, so each size of the same image is a separate model,
        // loaded and kept on its own.
        Ident wImageIdent = ResourceUtil.buildImageIdent(
                12,
                imageId,
                imageSize
        );

        Image wImage = (Image) rmanager.getModel(ResourceId.IMAGE, wImageIdent);
        // Written on every call, including when getModel hands back a model it already had.
        wImage.setImageId(imageId);

        return wImage.getObservable();
    }

    public void addObserver(ImageObserver observer, boolean initialNotification) {

        getObservable().addObserver(observer, initialNotification);
    }

    public byte[] getData() {

        return getInstance().getData();
    }

    public Ident32 getImageId() {

        return _imageId;
    }

    public Observable getObservable() {

        // Created on the first call and then reused, so repeated loads of the same model return
        // the same observable.
        if(_observable == null) {

            _observable = new Observable(this);
        }

        return _observable;
    }

    public void removeObserver(ImageObserver observer) {

        getObservable().removeObserver(observer);
    }

    public void setImageId(Ident32 imageId) {

        _imageId = imageId;
    }

    public static class Observable extends
            ResourceModelObservable<Image, ImageObserver> {

        public Observable(Image model) {

            super(model);
        }

        public Ident32 getImageId() {

            // Reads the id that load stored on the model, so it is null for a model never set up
            // through load.
            return getUnsafeModel().getImageId();
        }

        @Override
        public void notifyModelUpdated(ImageObserver observer, Image model) {

            observer.onImageUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(ImageObserver observer, Ident ident, int state, int errorCode) {

            observer.onImageUnavailable(ident, state, errorCode);
        }
    }
}
