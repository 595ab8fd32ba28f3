/*
 * Wraps an image resource as an icon model that supplies a bitmap through BitmapProvider. Loading
 * builds an image identifier from the icon id and a preferred size, optionally adding a fallback
 * size variant. It then fetches the model from the app's resource model manager and records the
 * plain icon id on it. State changes first touch the image's bitmap and then reach IconObserver
 * callbacks through a single lazily created Observable.
 */
package com.pelmeria.android.model.shop.icon;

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
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class Icon extends ResourceModel<Image> implements BitmapProvider {

    private Observable    _observable;
    private Ident32       _iconId;

    @Override
    public Bitmap getBitmap() {

        // Precondition: the image has loaded. Callers can check isBitmapReady first, which also
        // handles a missing image.
        Bitmap wBitmap = getInstance().getBitmap();
        return wBitmap;
    }

    @Override
    public boolean isBitmapReady() {

        Image wImage = getInstance();

        // Ready only when the image exists and its bitmap has been decoded, so the result is false
        // before the resource arrives.
        boolean wIsReady = wImage != null && wImage.isBitmapDecoded();
        return wIsReady;
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {

        Image wImage = getInstance();

        // Skipped while no image is loaded; the observers are still notified in both cases, and
        // the returned bitmap is discarded.
        if(wImage != null) {

            // Touch the bitmap before notifying the observers
            wImage.getBitmap();
        }

        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Loads without a fallback size and registers the observer with an immediate notification. The
     * observable is returned so the caller can remove the observer later.
     */
    public static Observable load(Ident32 iconId, ImageSize imagePreferredSize, IconObserver itemObserver) {

        Observable observable = Icon.load(iconId, imagePreferredSize);
        observable.addObserver(itemObserver, true);

        return observable;
    }

    public static Observable load(Ident32 iconId, ImageSize imagePreferredSize) {

        return loadInternal(iconId, imagePreferredSize, null);
    }

    public static Observable load(Ident32 iconId, ImageSize imagePreferredSize, ImageSize imageFallbackSize) {

        return loadInternal(iconId, imagePreferredSize, imageFallbackSize);
    }

    private static Observable loadInternal(Ident32 iconId, ImageSize imagePreferredSize, ImageSize imageFallbackSize) {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        // The model key is built from both the icon id and the preferred size, which is why the
        // plain icon id has to be stored separately below.
        Ident wIconIdent = ResourceUtil.buildImageIdent(
                13,
                iconId,
                imagePreferredSize
        );

        // Determine fallback variant if needed
        if(imageFallbackSize != null) {

            // The fallback variant is built from the fallback size alone and attached to the same
            // ident, so one request carries both sizes.
            wIconIdent.setFallbackVariant(ResourceUtil.buildImageVariant(
                    13,
                    imageFallbackSize
            ));
        }

        Icon wIcon = (Icon) rmanager.getModel(ResourceId.ICON, wIconIdent);
        // The manager's key is the built image ident, not the icon id, so the icon id is kept on
        // the model for getIconId and for unavailable notifications.
        wIcon.setIconId(iconId);

        return wIcon.getObservable();
    }

    public void addObserver(IconObserver itemObserver, boolean initialNotification) {

        getObservable().addObserver(itemObserver, initialNotification);
    }

    public byte[] getData() {

        return getInstance().getData();
    }

    public Ident32 getIconId() {

        return _iconId;
    }

    public Observable getObservable() {

        if(_observable == null) {

            _observable = new Observable(this);
        }

        return _observable;
    }

    public void removeObserver(IconObserver itemObserver) {

        getObservable().removeObserver(itemObserver);
    }

    public void setIconId(Ident32 iconId) {

        _iconId = iconId;
    }

    public static class Observable extends
            ResourceModelObservable<Icon, IconObserver> {

        public Observable(Icon model) {

            super(model);
        }

        public Ident32 getIconId() {

            return getUnsafeModel().getIconId();
        }

        @Override
        public void notifyModelUpdated(IconObserver observer, Icon model) {

            observer.onIconUpdated(model);
        }

        /**
         * Reports the stored icon id instead of the ident passed in, so observers receive the same
         * id they gave to load.
         */
        @Override
        protected void notifyModelUnavailable(IconObserver observer, Ident ident, int state, int errorCode) {

            observer.onIconUnavailable(getIconId(), state, errorCode);
        }

    }
}
