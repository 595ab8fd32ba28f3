/*
 * Lays out a logo image (child 0) above optional content (child 1) and hides the image with a
 * fade-and-slide animation when both do not fit the available height. onMeasure sizes the image at
 * 90% of the width, sums its height, the content height and the vertical padding, and stores
 * whether that sum exceeds the height. onLayout applies that stored decision, animating only when
 * it differs from the one applied before, and moves the content with translationY to sit below the
 * image, centred, or at the bottom. Child 0 must be an ImageView, since onMeasure casts it.
 */
package com.pelmeria.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Objects;

public class LogoAutoHideLayout extends FrameLayout {
    /**
     * Share of the layout width given to the image; the content is also limited to this width.
     */
    private static final float IMAGE_WIDTH_PERCENTAGE = 0.9f;
    /**
     * Milliseconds, used only when the hide decision flips; all other passes animate with duration
     * 0, so views jump straight to place.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Decision from the latest onMeasure, read by onLayout and setImageVisibility.
     */
    private boolean _shouldHideImage;
    private boolean _alignContentToBottom;
    /**
     * Last decision applied by onLayout; null until the first layout pass.
     */
    private Boolean _isImageHidden = null;
    /**
     * Visibility given to the image each time it is shown.
     */
    private int _imageVisibility = View.VISIBLE;

    public LogoAutoHideLayout(Context context) {
        super(context);
    }
    public LogoAutoHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LogoAutoHideLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public LogoAutoHideLayout(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns the spec size in every mode when passed that same size, so the
        // layout always claims the full width and height offered.
        int w = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        int h = resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);

        int height = getPaddingBottom() + getPaddingTop();

        ImageView iv = (ImageView) getChildAt(0);

        // measure image view, height in respect of it aspect ratio
        int iw = (int) (w * IMAGE_WIDTH_PERCENTAGE);
        // Exact width with unbounded height lets the image report its natural height at that
        // width.
        measureChild(iv,
                MeasureSpec.makeMeasureSpec(iw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));

        int viewWidth = iv.getMeasuredWidth();
        if (viewWidth != 0) {
            // Scales the measured height to width iw; for example, a measurement 450 wide and 150
            // high with iw = 900 adds 150 * 900 / 450 = 300. A zero width adds nothing and avoids
            // dividing by zero.
            height += (int) ((float) (iv.getMeasuredHeight() * iw) / viewWidth);
        }

        if (getChildCount() > 1) {
            View view = getChildAt(1);
            measureChild(view,
                    MeasureSpec.makeMeasureSpec(iw, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
            height += view.getMeasuredHeight();
        }
        // Example: h = 1000, padding 40, image 600 and content 400 sum to 1040 > 1000, so the
        // image will be hidden.
        setHideImage(height > h);

        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs when the bounds change, when the hide decision differs from the last one applied,
        // or when the content requests layout.
        // A null _isImageHidden marks the first pass, which always lays out.
        if (changed || !Objects.equals(_isImageHidden, _shouldHideImage)
                || (getChildCount() > 1 && getChildAt(1).isLayoutRequested())) {
            int w = r - l;
            int h = b - t;

            // True only when an earlier decision exists and differs, so the first pass places
            // views without animation.
            boolean hideImageWasChanged = _isImageHidden != null
                    && !_isImageHidden.equals(_shouldHideImage);

            // Recorded before animating so the next pass compares against this decision.
            _isImageHidden = _shouldHideImage;

            View iv = getChildAt(0);

            int width = (int) (w * IMAGE_WIDTH_PERCENTAGE);
            int duration = hideImageWasChanged ? ANIMATION_DURATION : 0;

            int viewWidth = iv.getMeasuredWidth();
            // The measured width from onMeasure can differ from 90% of the final bounds, so the
            // image is measured again against the actual width.
            if (viewWidth != width) {
                // Re-measure the image for the current width
                iv.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
                viewWidth = iv.getMeasuredWidth();
            }
            if (_shouldHideImage) {
                int imageHeight = iv.getMeasuredHeight();
                // Slides the image up by its own height while fading it; GONE is set only in the
                // end action, which also runs when duration is 0.
                iv.animate()
                        .setDuration(duration)
                        .alpha(0).translationY(-imageHeight)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                iv.setVisibility(GONE);
                            }
                        });
            } else {
                int imageHeight = iv.getMeasuredHeight();
                // Centres the image horizontally; for example, w = 1000 and viewWidth = 900 give
                // left = 50.
                int left = (w - viewWidth) / 2;
                // Restores the stored visibility, since an earlier hide left the image GONE.
                iv.setVisibility(_imageVisibility);
                iv.layout(left, 0, left + viewWidth, imageHeight);
                iv.animate()
                        .setDuration(duration)
                        .alpha(1)
                        .translationY(0);
            }

            if (getChildCount() > 1) {
                // Align content below the image, in the center or at the bottom
                View view = getChildAt(1);
                int viewHeight = view.getMeasuredHeight();
                viewWidth = view.getMeasuredWidth();
                if (viewHeight == 0 || viewWidth == 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
                }
                int leftView = (w - viewWidth) / 2;
                // The content is laid out at top 0 and placed with translationY, so a change of
                // position between passes can animate.
                int topView = contentTopOffset(h, iv, viewHeight);
                view.layout(leftView, 0, leftView + viewWidth, viewHeight);
                view.animate()
                        .setDuration(duration)
                        .translationY(topView);
            }
        }
    }

    /**
     * Bottom alignment takes precedence; otherwise content is centred when the image is hidden and
     * sits right below it when shown. Example with h = 800 and content 200 high: bottom gives 600,
     * centred gives 300.
     */
    private int contentTopOffset(int h, View iv, int viewHeight) {
        int contentHeight = h;
        if (_alignContentToBottom) {
            contentHeight = contentTopOffsetAlignToBottom(h, viewHeight);
        } else if (_shouldHideImage) {
            contentHeight = contentTopOffsetCenterVertically(h, viewHeight);
        } else {
            contentHeight = contentTopOffsetAlignBelowImage(iv);
        }
        return contentHeight + 0;
    }

    /**
     * @param v measured view
     * @return Translate content y axis by this value
     */
    public int contentTopOffsetAlignBelowImage(View v) {
        return v.getMeasuredHeight();
    }

    /**
     * @param h height of layout
     */
    public int contentTopOffsetCenterVertically(int h, int viewHeight) {
        return (h - viewHeight) / 2;
    }

    /**
     * @param h height of layout
     */
    public int contentTopOffsetAlignToBottom(int h, int viewHeight) {
        return h - viewHeight;
    }

    public void setAlignContentToBottom(boolean alignContentToBottom) {
        _alignContentToBottom = alignContentToBottom;
    }

    /**
     * Applied to the image at once only while it is not hidden, so a hidden image stays GONE; the
     * stored value is used the next time it is shown.
     */
    public void setImageVisibility(int visibility) {
        _imageVisibility = visibility;
        if (!_shouldHideImage) {
            getChildAt(0).setVisibility(visibility);
        }
    }

    /**
     * Written from onMeasure; onLayout reads the result.
     */
    private synchronized void setHideImage(boolean hideImage) {
        _shouldHideImage = hideImage;
    }
}
