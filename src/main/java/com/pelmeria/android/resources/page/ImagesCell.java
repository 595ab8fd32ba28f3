/*
 * Lists image identifiers under an optional title and reports type code 1. There is only the
 * no-argument constructor and no method here assigns either field, so both start null.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.List;
import java.util.Objects;

/**
 * Contains a list of image references, and an optional section title.
 */
public class ImagesCell extends Cell {
    @SerializableField(position = 0, type = 13, optional = true)
    private String         _title;
    @SerializableField(position = 1, type = 24)
    private List<Ident32> _imageIds;

    public ImagesCell() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImagesCell imagesCell = (ImagesCell) o;
        // The id lists are compared element by element in order, so the same images in a different
        // order make the cells unequal. The titles must also match, with null matching null.
        return Objects.equals(_imageIds, imagesCell._imageIds) &&
               Objects.equals(_title, imagesCell._title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_imageIds, _title);
    }

    @Override
    public String toString() {
        return "ImagesCell {" +
               "_imageIds=" + _imageIds +
               ", _title='" + _title + '\'' +
               '}';
    }

    public List<Ident32> getImageIds() {
        return _imageIds;
    }

    public String getTitle() {
        return _title;
    }

    @Override
    public int getType() { return 1; }
}
