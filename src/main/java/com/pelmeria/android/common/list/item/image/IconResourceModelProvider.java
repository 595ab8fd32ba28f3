/*
 * Supplies an image for an icon identified by an Ident32. Each observable asks Icon.load for that
 * id and size and registers itself as the IconObserver. Every icon update goes through loadBitmap,
 * which builds the drawable at once or loads it in the background, and then notifies observers.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;

public class IconResourceModelProvider extends ImageProviderBase {

    private final Context _context;
    private final Ident32 _iconId;

    public IconResourceModelProvider(Context context, Ident32 iconId) {
        _iconId = iconId;
        _context = context;
    }

    @Override
    public String toString() {
        return _iconId.toString();
    }

    @Override
    protected DrawableObservable createDrawableObservable(ImageSize imageSize) {
        return new IconResourceBitmapObservable(_context, _iconId, imageSize);
    }

    private static class IconResourceBitmapObservable extends DrawableObservableBase implements IconObserver {

        public IconResourceBitmapObservable(Context context, Ident32 iconId, ImageSize imageSize) {
            super(context);
            Icon.load(iconId, imageSize, this);
        }

        @Override
        public void onIconUpdated(Icon icon) {
            loadBitmap(icon);
        }

        /**
         * An unavailable icon is ignored, so observers keep the drawable they last received, or
         * none.
         */
        @Override
        public void onIconUnavailable(Ident32 ident, int errorCode, int errorDetail) {
        }
    }
}
