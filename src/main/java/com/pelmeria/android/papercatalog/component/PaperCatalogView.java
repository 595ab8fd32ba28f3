/*
 * Shows the catalog PDF as a pager and keeps the reader on the same page when the device rotates.
 * In a tall orientation each item is a single page; in a wide one each item is a two-page spread.
 * The nested index holder records the position in whichever layout was last used and converts it
 * to the other. onPageSelected records positions, onConfigurationChanged tells the adapter the new
 * orientation and restores the position, and setPageIndex jumps to a page from outside. Taps near
 * the left or right edge turn pages, and other taps fall through to the view's click listener.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.pdf.ui.PdfBookView;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogView extends PdfBookView {
    private static final boolean LOG_DEBUG = false;

    /**
     * Read in the field initializer, so the value reflects the orientation at construction time,
     * before any adapter is set.
     */
    private int _orientation = DisplayUtil.getDisplayOrientation(getContext());
    private boolean _rotating;
    private OrientationAwarePageIndex _pageIndex;

    public PaperCatalogView(Context context) {
        super(context);
        _pageIndex = new OrientationAwarePageIndex(context);
        _pageIndex.setPageIndex(0, _orientation);
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipped while rotating, so the setCurrentItem inside onConfigurationChanged does
                // not overwrite the stored index with a position meant for the other layout.
                if(!_rotating) {
                    int orientation = DisplayUtil.getDisplayOrientation(getContext());
                    _pageIndex.setPageIndex(position, orientation);
                }
                
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = DisplayUtil.getDisplayOrientation(getContext());
        // Flipping between an orientation and its reverse (for example, portrait upside down)
        // keeps the same page layout, so it changes nothing here.
        if(!DisplayUtil.orientationsEqualIgnoreReverse(_orientation, orientation)) {
            _orientation = orientation;
            _rotating = true;
            PaperCatalogPageAdapter adapter = (PaperCatalogPageAdapter) getAdapter();
            adapter.setOrientation(orientation);
            // Converts the stored index to the new layout. For example, single page 5 in portrait
            // becomes spread (5+1)/2 = 3 in landscape.
            int pageIndex = _pageIndex.getPageIndex(orientation);
            setCurrentItem(pageIndex, false);
            _rotating = false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Also rejects null, since instanceof is false for null. The adapter is told the
        // orientation right away so it starts in the matching page layout.
        if (!(adapter instanceof PaperCatalogPageAdapter)) {
            throw new IllegalArgumentException("Unsupported adapter: " + adapter);
        }

        super.setAdapter(adapter);
        ((PaperCatalogPageAdapter) adapter).setOrientation(_orientation);
    }

    @Override
    protected void performClick(MotionEvent event) {
        int x = (int) event.getX();
        
        int pageWidth;
        try {
            // Takes the width of the page inside the current item. Any failure, such as no view
            // carrying the tag, falls back to the full pager width, so the margin becomes 0.
            pageWidth = ((ViewGroup)getCurrentView()).getChildAt(0).getWidth();
        } catch (Exception e) {
            Log.w("IFXShop", e.getMessage(), e);
            pageWidth = getWidth();
        }
        
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The tap zone is one inch wide, capped at a fifth of the screen width and never under 100
        // px. For example, xdpi 320 and width 1080 give min(320, 216) = 216, then max(216, 100) =
        // 216.
        int emptyAreaWidth = Math.max(Math.min((int) metrics.xdpi, (int)metrics.widthPixels / 5), 100);
        
        // Adds the empty space beside a narrower page to the tap zone. For example, a pager 1080
        // wide with an 800 px page gives a margin of 140 and an edge of 356.
        int pageMargin = (getWidth() - pageWidth) / 2;
        int edge = pageMargin + emptyAreaWidth;
        
        int index = getCurrentItem();
        
        // Turns back only when not on the first item and forward only when not on the last. A tap
        // in the middle calls performClick(), which reaches the OnClickListener set on this view.
        if (x < getLeft() + edge && index > 0) {
            index--;
            setCurrentItem(index);
        } else if (x > getRight() - edge && index < getAdapter().getCount() - 1) {
            index++;
            setCurrentItem(index);
        } else {
            performClick();
        }
    }

    /**
     * Records the index under orientation value 1, then reads it back converted for the current
     * orientation, so callers always pass an index for the layout that isOrientationTall(1)
     * selects.
     */
    public void setPageIndex(int pageIndex) {
        int orientation = DisplayUtil.getDisplayOrientation(getContext());
        _pageIndex.setPageIndex(pageIndex, 1);
        int index = _pageIndex.getPageIndex(orientation);
        setCurrentItem(index, false);
    }

    private View getCurrentView() {
        return findViewWithTag("position" + getCurrentItem());
    }

    /**
     * Holds the last known index for both layouts, with -1 meaning unknown. The index of the
     * layout just used is stored directly, and the other layout's index is derived from it when
     * needed.
     */
    private static class OrientationAwarePageIndex {

        private static final int UNKNOWN_INDEX = -1;
        private int _doublePageIndex = UNKNOWN_INDEX;
        private int _singlePageIndex = UNKNOWN_INDEX;
        private Context _context;

        public OrientationAwarePageIndex(Context context) {
            _context = context;
        }

        public int getPageIndex(int orientation) {
            // Ignores its orientation argument and decides from the context's current orientation
            // instead.
            if (DisplayUtil.isOrientationTall(_context)) {
                return getSinglePageIndex();
            } else {
                return getDoublePageIndex();
            }
        }

        public void setPageIndex(int pageIndex, int orientation) {
            if (DisplayUtil.isOrientationTall(orientation)) {
                _singlePageIndex = pageIndex;
                // A new single-page position makes any stored spread index stale, so the spread
                // index is cleared and later derived from the single page.
                _doublePageIndex = UNKNOWN_INDEX;
            } else {
                _doublePageIndex = pageIndex;
                if (_singlePageIndex != UNKNOWN_INDEX) {
                    int oldSinglePageIndex = doubleToSingleIndex(pageIndex);
                    // Keeps the remembered single page only if it still lies in the selected
                    // spread. For example, spread 3 covers pages 5 and 6, so a stored 6 survives
                    // and returning to portrait restores page 6 rather than 5.
                    if (_singlePageIndex != oldSinglePageIndex && _singlePageIndex != (oldSinglePageIndex+1)) {
                        _singlePageIndex = UNKNOWN_INDEX;
                    }
                }
            }
        }

        private int doubleToSingleIndex(int doubleIndex) {
            // Spread 0 holds page 0 alone, and spread d holds pages 2d-1 and 2d. So 0 maps to 0
            // (clamped from -1), 1 to 1, and 2 to 3.
            int singleIndex = 2 * doubleIndex - 1;
            return Math.max(singleIndex, 0);
        }

        private int getDoublePageIndex() {
            return _doublePageIndex != UNKNOWN_INDEX ? _doublePageIndex
                    : _singlePageIndex != UNKNOWN_INDEX ?
                            singleToDoubleIndex(_singlePageIndex) : UNKNOWN_INDEX;
        }

        private int getSinglePageIndex() {
            return _singlePageIndex != UNKNOWN_INDEX ? _singlePageIndex
                    : _doublePageIndex != UNKNOWN_INDEX ?
                            doubleToSingleIndex(_doublePageIndex) : UNKNOWN_INDEX;
        }

        private int singleToDoubleIndex(int singleIndex) {
            // Inverse of doubleToSingleIndex: 0 maps to 0, 1 and 2 map to 1, and 5 and 6 map to 3.
            return (singleIndex + 1) / 2;
        }
    }
}
