/*
 * Shows one small view per page inside a linear layout and keeps the view for the current page
 * marked as selected. assemble creates the layout and the style, and applyStyle then rebuilds the
 * dots. setViewPager and setPageCount also rebuild the dots and select the first one. The pager's
 * onPageSelected callback moves the selection. A click on a dot sends a PageSelectedEvent to the
 * event handler, if one is set; the click does not change the page itself.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.PageSelectedEvent;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = ViewPagerIndicatorUI.class, path = "commerce")
public class DefaultViewPagerIndicatorUI extends ComponentUIBase implements ViewPagerIndicatorUI,  ComponentAssembly, ViewPager.OnPageChangeListener {

    /**
     * The injected context is used to create each dot view.
     */
    @Inject
    private Context _context;

    private LinearLayoutUI _ui;
    private ViewPagerUI _viewPager;
    /**
     * Sets how many dots initIndicators builds. It starts at 0, so no dots exist until
     * setPageCount is called.
     */
    private int _pageCount;
    private EventHandler _eventHandler;
    private ViewPagerIndicatorStyle _style;

    @Override
    public void applyStyle(ViewPagerIndicatorStyle style) {
        _style = style;
        _ui.applyStyle(style);
        initIndicators();
    }

    @Override
    public void setViewPager(ViewPagerUI viewPager) {
        // The listener is taken off the previous pager first, so that pager's page changes stop
        // moving this selection.
        if (_viewPager != null) {
            ((ViewPager) _viewPager.getRoot()).removeOnPageChangeListener(this);
        }

        _viewPager = viewPager;
        ((ViewPager) _viewPager.getRoot()).addOnPageChangeListener(this);

        initIndicators();
        // Rebuilt dots start unselected, so the first dot is marked. The pager's current item is
        // not read here.
        setIndicatorAsSelected(0);
    }

    @Override
    public void setPageCount(int pageCount) {
        _pageCount = pageCount;
        initIndicators();
        setIndicatorAsSelected(0);
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        _eventHandler = handler;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The layout must exist before applyStyle runs, because applyStyle styles the layout and
        // rebuilds its children.
        _ui = factory.create(LinearLayoutUI.class);
        setRoot(_ui.getRoot());
        ViewPagerIndicatorStyle style = factory.create(ViewPagerIndicatorStyle.class);
        applyStyle(style);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps positions from a pager with more pages than indicators, for example
        // position 7 with 3 pages gives element 1. With _pageCount 0 there are no elements to mark.
        if (_pageCount != 0) {
            setIndicatorAsSelected(position % _pageCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void initIndicators() {
        _ui.removeAllElements();

        // Without a style there is nothing to size the dots with, so the layout is left empty.
        if (_style != null) {
            int margin = StyleUtil.dpToPixel(_style.getElementSpacing());
            int size = StyleUtil.dpToPixel(_style.getElementSize());

            int pageCount = _pageCount;
            for (int i = 0; i < pageCount; i++) {
                View child = new View(_context);
                // The child is added before its layout params are read below, where they are cast
                // to LinearLayout params.
                _ui.addElement(new ComponentUIBase(child));
                child.setBackgroundResource(_style.getElementBackground());

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.height = size;
                layoutParams.width = size;
                // Only the gaps between dots get a margin. With 3 dots and 5 dp spacing, dots 1
                // and 2 each get a left margin of 5 dp in pixels, and dot 0 gets none.
                if (i != 0) {
                    layoutParams.leftMargin = margin;
                }

                // A final copy of i is captured for the lambda. A click reports the dot index, not
                // the pager position.
                final int position = i;
                child.setOnClickListener(v -> positionClicked(position));
            }
        }
    }

    private void positionClicked(int position) {
        if (_eventHandler != null) {
            PageSelectedEvent event = new PageSelectedEvent(position);
            _eventHandler.handleEvent(event);
        }
    }

    private void setIndicatorAsSelected(int viewIndex) {
        // Walks the layout's children directly. An index outside 0 to count-1 leaves every dot
        // unselected.
        final LinearLayout root = (LinearLayout) _ui.getRoot();
        int n = root.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = root.getChildAt(i);
            child.setSelected(i == viewIndex);
        }
    }
}
