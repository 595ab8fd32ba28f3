/*
 * Image size holder whose width and height are serialized while its aspect ratio is computed
 * locally. onPostDeserialize works out the ratio after deserialization, and the two-argument
 * constructor calls it as well, so both ways of creating an instance give the same value.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.io.Serializable;
import java.util.Objects;

public class ImageMeta implements SerializationListener, Serializable
{
    @SerializableField(position = 0, type = 6)
    private int _width;

    @SerializableField(position = 1, type = 6)
    private int _height;

    /**
     * Not annotated, so it is never serialized. It stays 0 after the no-argument constructor until
     * onPostDeserialize runs.
     */
    private float _aspectRatio;



    public ImageMeta ()
    {
    }

    public ImageMeta (int width, int height)
    {
        _width = width;

        _height = height;

        onPostDeserialize (); // call it manually
    }



    // just compare width and height fields, ignore other fields
    @Override
    public boolean equals (Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass () != obj.getClass ())
        {
            return false;
        }

        ImageMeta imageMeta = (ImageMeta) obj;

        return _width == imageMeta._width && _height == imageMeta._height;
    }



    @Override
    public int hashCode ()
    {
        // Hashes the same two fields that equals compares, so equal objects produce equal hashes.
        return Objects.hash(_width, _height);
    }



    @Override
    public String toString ()
    {
        return "ImageMeta{" +
                "_width=" + _width +
                ", _height=" + _height +
                '}';
    }



    @Override
    public void onPreSerialize ()
    {
    } // nothing to do here for this class



    @Override
    public void onPostDeserialize ()
    {
        // Divides width by height as floats; for example, 1920 by 1080 gives about 1.7778. A zero
        // height falls back to 1.0 instead of dividing by zero.
        if (_height != 0)
        {
            _aspectRatio = (float) _width / (float) _height;
        }
        else
        {
            _aspectRatio = 1.0f;
        }
    }



    public float getAspectRatio ()
    {
        return _aspectRatio;
    }
}
