/*
 * Builds the pager component from a data-binding layout. assemble inflates it with the injected
 * context, registers the binding with the base class and applies a factory-made style. After that,
 * adapter, current page and swipe switch go straight to the binding's viewPager. assemble must run
 * before any other method, since every method uses the binding it creates.
 */
package com.pelmeria.android.ui.viewpager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ViewPagerUI.class)
public class DefaultViewPagerUI extends ComponentUIBase implements ViewPagerUI, ComponentAssembly {

    /**
     * assemble reads this context, so it has to be injected before assembly.
     */
    @Inject
    private Context _context;

    private ViewPagerUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = ViewPagerUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(ViewPagerStyle.class));
    }

    @Override
    public void applyStyle(ViewPagerStyle style) {
        _binding.setStyle(style);
        // Applies the new style at once instead of at the next frame, so the view reflects it when
        // this returns.
        _binding.executePendingBindings();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        _binding.viewPager.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int position) {
        _binding.viewPager.setCurrentItem(position);
    }

    @Override
    public int getCurrentItem() {
        return _binding.viewPager.getCurrentItem();
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        _binding.viewPager.setSwipeEnabled(enabled);
    }

}
