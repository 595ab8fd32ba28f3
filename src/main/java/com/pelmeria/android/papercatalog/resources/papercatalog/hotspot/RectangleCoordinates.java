/*
 * Serializable rectangle stored as four shorts in the order x, y, width, height, which getRect
 * converts into an Android Rect of left, top, right and bottom edges.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class RectangleCoordinates {

    /**
     * Each position value fixes the field's order in the serialized form, so the four positions
     * must stay distinct and in this sequence.
     */
    @SerializableField(position = 0, type = 3)
    private short _positionX;
    @SerializableField(position = 1, type = 3)
    private short _positionY;
    @SerializableField(position = 2, type = 3)
    private short _width;
    @SerializableField(position = 3, type = 3)
    private short _height;

    @Override
    public String toString() {
        return "RectangleCoordinates{" +
                "_positionX=" + _positionX +
                ", _positionY=" + _positionY +
                ", _width=" + _width +
                ", _height=" + _height +
                '}';
    }

    public short getHeight() {
        return _height;
    }

    public short getPositionX() {
        return _positionX;
    }

    public short getPositionY() {
        return _positionY;
    }

    public Rect getRect() {
        // The short values are added as ints, so the far edges cannot wrap around; with x 10 and
        // width 40 the right edge is 50.
        Rect result = new Rect(_positionX, _positionY, _positionX + _width, _positionY + _height);
        return result;
    }

    public short getWidth() {
        return _width;
    }
}
