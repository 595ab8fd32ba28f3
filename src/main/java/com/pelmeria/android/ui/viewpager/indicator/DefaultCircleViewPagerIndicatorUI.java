/*
 * Builds the page indicator from a data-binding layout, styles it with a factory-made
 * CircleViewPagerIndicatorStyle and listens to its page changes. setViewPager hooks the indicator
 * to the pager view taken from a ViewPagerUI's root. Each page selection is then forwarded as a
 * PageSelectedEvent carrying the position to the event handler, if one is set. assemble must run
 * first, because every other method except setEventHandler uses the binding it creates.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.PageSelectedEvent;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.ifxshop.databinding.CircleViewPagerIndicatorUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = CircleViewPagerIndicatorUI.class)
public class DefaultCircleViewPagerIndicatorUI extends ComponentUIBase implements CircleViewPagerIndicatorUI, ComponentAssembly, ViewPager.OnPageChangeListener {

    @Inject
    private Context _context;

    private CircleViewPagerIndicatorUiBinding _binding;
    /**
     * Null until setEventHandler is called.
     */
    private EventHandler _eventHandler;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = CircleViewPagerIndicatorUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _binding.setStyle(factory.create(CircleViewPagerIndicatorStyle.class));
        _binding.executePendingBindings();
        // The listener goes to the indicator rather than the pager; the indicator passes on the
        // page changes it gets from the pager.
        _binding.circleIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void setViewPager(ViewPagerUI viewPager) {
        // The cast throws ClassCastException if the given component's root is not an androidx
        // ViewPager.
        _binding.circleIndicator.setViewPager((ViewPager) viewPager.getRoot());
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    /**
     * Scroll progress is not used; only onPageSelected does anything.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selections made before a handler is set are dropped, not queued.
        if (_eventHandler != null) {
            _eventHandler.handleEvent(new PageSelectedEvent(position));
        }
    }

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
