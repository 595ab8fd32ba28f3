/*
 * Carries one image identifier for a banner cell and reports type code 6. The only constructor
 * takes no arguments, and no method of the class assigns _imageId, so it starts null.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Objects;

/**
 * Container for the banner image reference.
 */
public class BannerCell extends Cell {
    @SerializableField(position = 0, type = 22)
    private Ident32 _imageId;

    public BannerCell() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerCell that = (BannerCell) o;
        // Two banners are equal when their image ids are equal or both are null.
        return Objects.equals(_imageId, that._imageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_imageId);
    }

    @Override
    public String toString() {
        return "BannerCell{" +
               "_imageId=" + _imageId +
               '}';
    }

    public Ident32 getImageId() {
        return _imageId;
    }

    @Override
    public int getType() { return 6; }
}
