/*
 * Holds a mutable pixel width and height with value equality, an ordering by both dimensions, a
 * containment check and factories that build sizes from dp values, dimension resources or by
 * scaling.
 */
package com.pelmeria.android.component.common;

import android.content.Context;

import com.pelmeria.android.style.StyleUtil;

import java.util.Objects;

public class ImageSize implements Comparable<ImageSize> {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageSize imageSize = (ImageSize) o;
        return height == imageSize.height && width == imageSize.width;
    }

    @Override
    public int hashCode() {
        return Objects.hash(height, width);
    }

    /**
     * Orders sizes by dimension dominance: 1 when both sides are larger, -1 when both are smaller,
     * otherwise the unequal side decides if one side matches; 100x50 against 80x60 differs both
     * ways and yields 0 although equals is false.
     */
    @Override
    public int compareTo(ImageSize imageSize) {
        if (this.equals(imageSize)) {
            return 0;
        }
        if (imageSize.width < width && imageSize.height < height) {
            return 1;
        }
        if (imageSize.width > width && imageSize.height > height) {
            return -1;
        }
        if (imageSize.width == width) {
            return Integer.compare(height, imageSize.height);
        }
        if (imageSize.height == height) {
            return Integer.compare(width, imageSize.width);
        }
        return 0;
    }

    /**
     * True when this size lies within the given one on both axes, equal edges included, so 100x50
     * fits 100x60 but not 99x60.
     */
    public boolean fits(ImageSize imageSize) {
        if (width > imageSize.width) {
            return false;
        }
        return height <= imageSize.height;
    }

    public static ImageSize create(float width, float height) {
        return new ImageSize(StyleUtil.dpToPixel(width), StyleUtil.dpToPixel(height));
    }

    public static ImageSize create(Context context, int widthResId, int heightResId) {
        int width = context.getResources().getDimensionPixelSize(widthResId);
        int height = context.getResources().getDimensionPixelSize(heightResId);
        return new ImageSize(width, height);
    }

    public ImageSize copyZoomed(float zoom) {
        // Casting truncates toward zero, so 101x33 zoomed by 0.5 becomes 50x16.
        return new ImageSize((int) (width * zoom), (int) (height * zoom));
    }
}
