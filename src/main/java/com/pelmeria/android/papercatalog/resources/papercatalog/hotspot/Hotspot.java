package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * A tappable area of a catalog page, in page coordinates. The type byte selects what a tap opens:
 * 0 articles, 1 another page of the catalog, 2 a URL.
 */
@PolymorphicObject(classes = {ArticleHotspot.class, InternalHotspot.class, URLHotspot.class})
public abstract class Hotspot implements Polymorphic {
    // These are the values getType returns. They follow the order of the classes listed in
    // @PolymorphicObject above.
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_URL = 2;

    @SerializableField(position = 0, type = 22)
    private RectangleCoordinates _coordinates;

    public RectangleCoordinates getCoordinates() {
        return _coordinates;
    }

    public Rect getRect() {
        // Without coordinates an empty Rect is returned, so callers get no tappable area rather
        // than null.
        return _coordinates != null ? _coordinates.getRect() : new Rect();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{coordinates=" + _coordinates + '}';
    }
}
