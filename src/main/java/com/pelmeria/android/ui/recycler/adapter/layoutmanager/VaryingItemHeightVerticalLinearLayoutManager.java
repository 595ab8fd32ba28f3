package com.pelmeria.android.ui.recycler.adapter.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.style.StyleUtil;

/**
 * Linear layout manager with varying item height, that wants to show a
 * scrollbar on the right, to indicate the extent of the scrollable contents.
 *
 */
public class VaryingItemHeightVerticalLinearLayoutManager extends LinearLayoutManager {

    /**
     * Returned by computeExtent when everything fits; extent, range and offset all check for it
     * before doing any scrollbar math.
     */
    private static final int NO_EXTENT = -1;
    private static final int MIN_EXTENT = StyleUtil.dpToPixel(12.0F);

    /**
     * Cached by computeExtent so the offset helpers see the same height and count as the extent
     * they are derived from.
     */
    private int _itemCount = NO_EXTENT;
    private int _height = NO_EXTENT;

    public VaryingItemHeightVerticalLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);

        // Asks RecyclerView to use the compute* overrides below instead of item-count based
        // estimates.
        setSmoothScrollbarEnabled(true);
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return computeExtent();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // The range is the view's own height, so the offset is measured in pixels of track, not of
        // content.
        return computeExtent() == NO_EXTENT ? 0 : getHeight();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (computeExtent() == NO_EXTENT) {
            return 0;
        }

        int firstVisiblePosition = findFirstVisibleItemPosition();
        int lastVisiblePosition = findLastVisibleItemPosition();

        if (firstVisiblePosition == RecyclerView.NO_POSITION ||
                lastVisiblePosition == RecyclerView.NO_POSITION) {
            return 0;
        }

        View firstChild = findViewByPosition(firstVisiblePosition);
        View lastChild = findViewByPosition(lastVisiblePosition);

        if (firstChild == null || lastChild == null) {
            return 0;
        }

        // The thumb's top may travel from 0 to here; e.g. height 1000 with extent 150 gives 850.
        int scrollbarBottom = _height - computeExtent();

        // computeExtent has run above, so _height and _itemCount are current for both branches.
        if (willTopAndBottomViewAlwaysBeOnScreen(firstVisiblePosition, firstChild,lastVisiblePosition, lastChild)) {
            return computeOffsetForTopAndBottomAlwaysOnScreen(firstChild, lastChild, scrollbarBottom);
        } else {
            return computeOffsetForTopAndBottomNotAlwaysOnScreen(firstVisiblePosition, lastVisiblePosition, scrollbarBottom);
        }
    }

    /**
     * Compute the offset using the logic of the middle item being the one that takes us to 0% on the first view,
     * 100% on the last view.
     *
     * @param topViewPosition
     * @param bottomViewPosition
     * @param scrollbarBottom
     * @return
     */
    private int computeOffsetForTopAndBottomNotAlwaysOnScreen(int topViewPosition,
                                                              int bottomViewPosition,
                                                              int scrollbarBottom) {
        // The item spanning the vertical middle of the view drives the thumb position.
        int centerY = _height / 2;
        CenterInfo centerInfo = computeCenterInfo(topViewPosition, bottomViewPosition, centerY);
        if (centerInfo == null) {
            return 0;
        }
        // Each item gets an equal share of the track regardless of its pixel height; e.g. 850 / 10
        // items = 85 per item.
        float scrollbarYPerPosition = ((float) scrollbarBottom) / _itemCount;
        // Fraction of the centre item above the middle line; top 400, bottom 600, centre 500 gives
        // 0.5.
        float percentageIntoMovingViewItem = (float) (centerY - centerInfo.top) / (centerInfo.bottom - centerInfo.top);
        // Position 3 with fraction 0.5 and 85 per item gives 3 * 85 + 42.5 = 297.
        int offset = (int) (centerInfo.position * scrollbarYPerPosition + scrollbarYPerPosition * percentageIntoMovingViewItem);
        return adjustOffsetForStartAndEnd(topViewPosition, bottomViewPosition, _itemCount, scrollbarBottom, offset);
    }

    /**
     * Compute the offset using the logic of every offset taking us to the the same % on the top view.
     */
    private int computeOffsetForTopAndBottomAlwaysOnScreen(View firstChild, View lastChild, int scrollbarBottom) {
        int top = getDecoratedTop(firstChild);

        // Scrolled distance over total scrollable distance, scaled to the track; top -100 with 400
        // scrollable gives a quarter of scrollbarBottom.
        return scrollbarBottom * -top / (getDecoratedBottom(lastChild) - top - _height);
    }

    /**
     * Returns true if the top view and bottom view are  always on screen, regardless of the scroll position.
     */
    private boolean willTopAndBottomViewAlwaysBeOnScreen(int topViewPosition,
                                                         View topView,
                                                         int bottomViewPosition,
                                                         View bottomView) {
        // Only possible when the first and last items are both visible at once.
        if (topViewPosition != 0 || bottomViewPosition != _itemCount - 1) {
            return false;
        }

        int top = getDecoratedTop(topView);

        if (getDecoratedTop(bottomView) - top > _height) {
            return false;
        }

        int bottom = getDecoratedBottom(topView);

        return getDecoratedBottom(bottomView) - bottom < _height;
    }

    /**
     * Pulls the thumb toward 0 while the first item is partly scrolled off, and toward
     * scrollbarBottom as the last item scrolls in, so the ends are reached exactly.
     */
    private int adjustOffsetForStartAndEnd(int firstVisiblePosition,
                                           int lastVisiblePosition,
                                           int itemCount,
                                           int scrollbarBottom,
                                           float unadjustedScrollOffset) {

        // -1 marks "not applicable"; real fractions are never below -1 here because the first
        // view's top is not below the screen.
        float percentageOffScreenOfFirstView = firstVisiblePosition == 0 ? computePercentageOffScreenOfFirstView() : -1;
        float percentageOnScreenOfLastView = lastVisiblePosition == itemCount - 1 ? computePercentageOnScreenOfLastView() : -1;

        if (percentageOffScreenOfFirstView > -1) {
            // Fully showing the first item (0 off screen) forces the offset to 0.
            unadjustedScrollOffset = percentageOffScreenOfFirstView * unadjustedScrollOffset;
        }

        if (percentageOnScreenOfLastView > -1) {
            // Interpolates the remaining gap to the bottom; a fraction of 1 lands exactly on
            // scrollbarBottom.
            unadjustedScrollOffset = unadjustedScrollOffset + percentageOnScreenOfLastView * (scrollbarBottom - unadjustedScrollOffset);
        }

        return (int) unadjustedScrollOffset;
    }

    /**
     * Computes the percentage off screen of the top of the data list.
     */
    private float computePercentageOffScreenOfFirstView() {
        View topView = findViewByPosition(0);
        return (float) - getDecoratedTop(topView) / getDecoratedMeasuredHeight(topView);
    }

    /**
     * Computes the percentage on screen of the bottom of the data list.
     */
    private float computePercentageOnScreenOfLastView() {
        View bottomView = findViewByPosition(getItemCount() - 1);
        return (float) (getHeight() - getDecoratedTop(bottomView)) / getDecoratedMeasuredHeight(bottomView);
    }

    /**
     * Computes the extent of the scrollbar.
     *
     * <p>The more items the list holds, the smaller the scrollbar will be, bounded by
     * MIN_EXTENT and three quarters of the height.
     * <p>Note that there is an interdependency between computeVerticalScrollOffset and
     * computeVerticalScrollExtent.
     *
     * @return An int representing the extent, or -1 if no scrollbar is needed.
     */
    private int computeExtent() {
        _height = getHeight();
        _itemCount = getItemCount();

        if (needsScrollbar()) {
            // Three times height over count; e.g. 1000 px and 20 items gives 150 px before
            // clamping.
            int averageHeightEstimate = (3 * _height) / _itemCount;
            // Clamped to at least MIN_EXTENT and at most three quarters of the height.
            return Math.min((int) (0.75 * _height), Math.max(MIN_EXTENT,averageHeightEstimate));
        } else {
            return -1;
        }
    }

    /**
     * Computes the center child info in the given bounds.
     *
     * @param min      The minimum bound
     * @param max      The max bound
     * @param centerY  The center y coordinate that the child's bottom needs to be greater than
     * @return A CenterInfo instance with the important metrics of the first child spanning centerY,
     * may return null if no such child is found.
     */
    private CenterInfo computeCenterInfo(int min, int max, int centerY) {
        // Positions come from the visible range, so findViewByPosition is expected to return a
        // laid-out child.
        for (int i = min; i <= max; i++) {
            View child = findViewByPosition(i);
            int top = getDecoratedTop(child);
            // A child spans centerY when top <= centerY < bottom; the first such child wins.
            if (top > centerY) {
                continue;
            }
            int bottom = getDecoratedBottom(child);
            if (bottom <= centerY) {
                continue;
            }
            return new CenterInfo(i, top, bottom);
        }

        return null;
    }

    /**
     * Whether we need the scroll bar.
     *
     * <p>Requires a scrollbar if not all items are visible, or if the border of one of the
     * elements is beyond the parent's bounds.
     * @return True if we should show the scroll bar.
     */
    private boolean needsScrollbar() {

        // With no children laid out there is nothing to scroll and no position to query.
        if (getChildCount() <= 0) {
            return false;
        }

        int firstVisiblePosition = findFirstVisibleItemPosition();

        if (firstVisiblePosition > 0) {
            return true;
        }

        int lastVisiblePosition = findLastVisibleItemPosition();

        if (lastVisiblePosition != _itemCount - 1) {
            return true;
        }

        View firstView = findViewByPosition(firstVisiblePosition);

        // A first item cut off at the top still means content extends beyond the view.
        if (getDecoratedTop(firstView) < 0) {
            return true;
        }

        View lastView = findViewByPosition(lastVisiblePosition);

        return getDecoratedBottom(lastView) > _height;
    }

    /**
     * Holds information about the center-most child in the recycler view.
     */
    private static class CenterInfo {
        /**
         * The position of the child.
         */
        public final int position;
        /**
         * The top of the child (May be partial offscreen).
         */
        public final int top;
        /**
         * The bottom of the child (May be partial offscreen).
         */
        public final int bottom;

        /**
         * Holds information about the center-most child in the recycler view.
         * @param position The child position
         * @param top The child's top value
         * @param bottom The child's bottom value
         */
        public CenterInfo(int position, int top, int bottom) {
            this.position = position;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
