/*
 * Declares the getters and setters for divider styling. DefaultDividerUI applies the line's size
 * and color to an inner view, and the background and padding to its container. A width or height
 * of -1 makes the container match its parent on that axis, and any other value makes it wrap its
 * content.
 */
package com.pelmeria.android.ui.divider;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Defines styling options for dividers
 */
@ProductId
public interface DividerStyle {
    float getDividerWidth();

    float getDividerHeight();

    int getDividerColor();

    int getBackgroundColor();

    float getPaddingTop();

    float getPaddingBottom();

    float getPaddingLeft();

    float getPaddingRight();

    void setDividerWidth(float dividerWidth);

    void setDividerHeight(float dividerHeight);

    void setDividerColor(int dividerColor);

    void setBackgroundColor(int backgroundColor);

    void setPaddingTop(float paddingTop);

    void setPaddingBottom(float paddingBottom);

    void setPaddingLeft(float paddingLeft);

    void setPaddingRight(float paddingRight);
}
