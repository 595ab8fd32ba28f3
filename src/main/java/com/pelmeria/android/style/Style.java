/*
 * Describes one view's layout and look as a set of values that a factory assembles through
 * ComponentAssembly. The values are clipping flags, size, minimum size and padding in dp, weight,
 * layout gravity, background and foreground drawables, and ripple and selected colors. The setters
 * take colors, drawables or resource ids. The getters return only the resulting drawables, not the
 * colors they were built from.
 */
package com.pelmeria.android.style;

import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ComponentAssembly;

public interface Style extends ComponentAssembly {

    void setClipChildren(boolean clip);

    void setClipToPadding(boolean clip);

    void setWidth(float dp);

    void setHeight(float dp);

    void setMinWidth(float dp);

    void setMinHeight(float dp);

    void setWeight(float weight);

    void setLayoutGravity(int gravity);

    void setPadding(Padding padding);

    void setPaddingTop(float padding);

    void setPaddingBottom(float padding);

    void setPaddingLeft(float padding);

    void setPaddingRight(float padding);

    void setBackgroundDrawable(Drawable drawable);

    void setBackgroundColor(int color);

    void setSelectedColor(Integer color);

    void setBackgroundResourceId(int id);

    void setForegroundDrawable(Drawable drawable);

    void setForegroundColor(int color);

    void setForegroundResourceId(int id);

    void setRippleColor(int color);

    boolean getClipChildren();

    boolean getClipToPadding();

    float getWidth();

    float getHeight();

    float getMinWidth();

    float getMinHeight();

    float getWeight();

    int getLayoutGravity();

    float getPaddingTop();

    float getPaddingBottom();

    float getPaddingLeft();

    float getPaddingRight();

    Drawable getBackground();

    Drawable getForeground();

    /**
     * Copies every value readable through the getters above from another style into this one.
     */
    void copyFrom(Style other);
}
