/*
 * Static setters that apply sizes, spacing, gravity, weight, padding and tints to views and to
 * several custom widgets. Most of them take values in dp and convert them to pixels through d2p,
 * which delegates to StyleUtil.dpToPixel; colors and weights pass through unchanged. Setters that
 * edit layout params write them back with setLayoutParams. They skip views whose params are
 * missing or, for gravity and weight, of a type they do not handle.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.pelmeria.android.common.widget.HorizontalListView;
import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.common.widget.TintableImageView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;

/**
 * View bindings.
 */
public class CustomBindings {
    /* Layout parameters */
    public static void setLayoutWidth(View view, float widthInDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged.
        if (layoutParams != null) {
            // Negative widths skip dp conversion and are cast directly, so -1f and -2f stay
            // Android's MATCH_PARENT and WRAP_CONTENT; a width of 48f becomes d2p(48) pixels.
            if (widthInDp < 0)
                layoutParams.width = (int)widthInDp;
            else
                layoutParams.width = d2p(widthInDp);
            // Passing the params back through setLayoutParams makes the view request a new layout;
            // editing the params object alone does not.
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setLayoutHeight(View view, float heightInDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Same rule as for width: negative values keep their MATCH_PARENT and WRAP_CONTENT
            // meanings, and other values are treated as dp.
            if (heightInDp < 0)
                layoutParams.height = (int)heightInDp;
            else
                layoutParams.height = d2p(heightInDp);
            view.setLayoutParams(layoutParams);
        }
    }


    public static void setMinWidth(View view, float minWidthInDp) {
        view.setMinimumWidth(d2p(minWidthInDp));
    }

    public static void setMinHeight(View view, float minHeightInDp) {
        view.setMinimumHeight(d2p(minHeightInDp));
    }
    public static void setLayoutGravity(View view, int gravity) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For LinearLayout params, NO_GRAVITY (0) becomes -1, the default of
        // LinearLayout.LayoutParams.gravity, so the child falls back to the parent's gravity.
        // FrameLayout params take the value as given, and all other params are ignored.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = (gravity == Gravity.NO_GRAVITY)
                ? Gravity.NO_GRAVITY - 1
                : gravity;
            view.setLayoutParams(layoutParams);
        }
        else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
            view.setLayoutParams(layoutParams);
        }
    }
    public static void setLayoutWeight(View view, float weight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Weight exists only on LinearLayout params; views with any other params are left alone.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).weight = weight;
            view.setLayoutParams(layoutParams);
        }
    }

    /* View parameters */
    public static void setPaddingLeft(View view, float left) {
        // Only the given side is converted from dp. The other three sides are read back from the
        // view, already in pixels, and kept.
        view.setPadding(d2p(left), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
    public static void setPaddingTop(View view, float top) {
        view.setPadding(view.getPaddingLeft(), d2p(top), view.getPaddingRight(), view.getPaddingBottom());
    }
    public static void setPaddingRight(View view, float right) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), d2p(right), view.getPaddingBottom());
    }
    public static void setPaddingBottom(View view, float bottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), d2p(bottom));
    }

    /* GridView parameters */
    public static void setVerticalSpacing(GridView gridView, float spacingInDp) {
        // Grid spacing is given in dp and converted before it reaches the GridView.
        gridView.setVerticalSpacing(d2p(spacingInDp));
    }
    public static void setHorizontalSpacing(GridView gridView, float spacingInDp) {
        gridView.setHorizontalSpacing(d2p(spacingInDp));
    }

    /* HorizontalListView attributes */
    public static void setDividerWidth(HorizontalListView horizontalListView, float dividerWidthInDp) {
        horizontalListView.setDividerWidth(d2p(dividerWidthInDp));
    }

    /* RoundedImageView */
    public static void setMaxWidth(RoundedImageView roundedImageView, float maxWidthInDp) {
        roundedImageView.setMaxWidth(d2p(maxWidthInDp));
    }

    public static void setMaxHeight(RoundedImageView roundedImageView, float maxHeightInDp) {
        roundedImageView.setMaxHeight(d2p(maxHeightInDp));
    }

    /* TextView */
    public static void setMaxWidth(TextView textView, float maxWidthInDp) {
        textView.setMaxWidth(d2p(maxWidthInDp));
    }

    public static void setMaxHeight(TextView textView, float maxHeightInDp) {
        textView.setMaxHeight(d2p(maxHeightInDp));
    }

    public static void setBorderColor(RoundedImageView roundedImageView, int borderColor) {
        roundedImageView.setBorderColor(borderColor);
    }
    public static void setCornerRadius(RoundedImageView roundedImageView, float radiusInDp) {
        roundedImageView.setCornerRadius(d2p(radiusInDp));
    }
    /**
     * Applies a tint color to image view image.
     *
     * @param imageView
     * @param color pass 0 to clear color filter
     */
    public static void setImageViewTint(ImageView imageView, int color) {
        // A view with no drawable is left untouched.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so the filter does not tint other
            // views that share the same resource.
            drawable.mutate();
            // A color of 0 clears any filter. Any other color uses SRC_IN, which keeps the
            // drawable's shape and alpha and fills it with the color.
            if (color == 0) {
                drawable.clearColorFilter();
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setImageViewTint(ImageView imageView, ColorStateList colorStateList) {
        // A TintableImageView receives the list through its own setColorFilter; any other
        // ImageView gets a tint list through ImageViewCompat.
        if (imageView instanceof TintableImageView)
            ((TintableImageView) imageView).setColorFilter(colorStateList);
        else
            ImageViewCompat.setImageTintList(imageView, colorStateList);
    }

    /* com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow setters */
    public static void setSpacing(InfiniteCoverFlow infiniteCoverFlow, float spacingInDp) {
        infiniteCoverFlow.setSpacing(d2p(spacingInDp));
    }

    /* utils */
    protected static int d2p(float dpValue) {
        // Every dp-based setter in this class uses this single conversion.
        return StyleUtil.dpToPixel(dpValue);
    }
}
