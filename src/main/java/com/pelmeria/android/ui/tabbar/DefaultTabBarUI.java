/*
 * Wraps a Material TabLayout, inflated from a data-bound layout, as a component whose tabs are
 * other ComponentUI views. assemble must run first, with the Context already injected, because
 * every other method goes through _binding. addTab installs each component's root view as a custom
 * tab view and records the pairing in _tabs. selectTab, removeTab(ComponentUI) and setEnabled look
 * tabs up by component there, while selectPosition and removeTab(int) work by index.
 */
package com.pelmeria.android.ui.tabbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.ifxshop.databinding.TabBarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.HashMap;
import java.util.Map;

@Product(path = "commerce", productId = TabBarUI.class)
public class DefaultTabBarUI extends ComponentUIBase implements TabBarUI, ComponentAssembly
{
	private TabBarUiBinding _binding;
	/**
	 * Maps each component passed to addTab to its tab. Adding the same component twice keeps only
	 * the newer tab here, while both stay in the layout.
	 */
	private Map<ComponentUI, TabLayout.Tab> _tabs = new HashMap<>();

	@Inject private Context _context;

	public DefaultTabBarUI()
	{
	}

	//region TabBarUI Methods
	@Override public void addListener(TabLayout.OnTabSelectedListener listener)
	{
		_binding.layout_2.addOnTabSelectedListener(listener);
	}

	@Override public void removeListener(TabLayout.OnTabSelectedListener listener)
	{
		_binding.layout_2.removeOnTabSelectedListener(listener);
	}

	@Override public void setupWithViewPager(ViewPagerUI vp)
	{
		// The pager component's root view must be a ViewPager, or this cast throws. Tabs that
		// TabLayout builds for the pager are not entered in _tabs, so reach them by position.
		ViewPager v = (ViewPager) vp.getRoot();
		_binding.layout_2.setupWithViewPager(v);
	}

	@Override public void selectTab(ComponentUI tab)
	{
		// Works only for components added through addTab, since only those are in _tabs.
		TabLayout.Tab t = _tabs.get(tab);
		t.select();
	}

	@Override public void selectPosition(int position)
	{
		TabLayout.Tab t = _binding.layout_2.getTabAt(position);
		// getTabAt returns null for an index outside the tab range, so such a position is ignored.
		if ( t != null )
		{
			t.select();
		}
	}
	//endregion

	//region ComponentAssembly Methods
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_binding = TabBarUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);

		TabBarStyle style = factory.create(TabBarStyle.class);
		applyStyle(style);

	}
	//endregion

	//region TabBarUI Methods
	public void applyStyle(TabBarStyle style)
	{
		_binding.setStyle(style);
	}
	//endregion

	//region TabBarUI Methods
	public void addTab(ComponentUI tabUI)
	{
		TabLayout.Tab tab = _binding.layout_2.newTab();
		tab.setCustomView(tabUI.getRoot());
		_tabs.put(tabUI, tab);
		_binding.layout_2.addTab(tab);
	}

	public void addTab(ComponentUI tabUI, int index)
	{
		TabLayout.Tab tab = _binding.layout_2.newTab();
		tab.setCustomView(tabUI.getRoot());
		_tabs.put(tabUI, tab);
		_binding.layout_2.addTab(tab, index);
	}

	public void removeTab(int index)
	{
		_binding.layout_2.removeTabAt(index);
	}

	public void removeTab(ComponentUI componentUI)
	{
		TabLayout.Tab t = _tabs.get(componentUI);
		_binding.layout_2.removeTab(t);
	}
	//endregion

	//region ComponentUIBase Methods
	@Override public void setEnabled(boolean enabled)
	{
		TabLayout layout = _binding.layout_2;
		// Calling again with the current state does nothing, so the tab views are touched only on
		// a change.
		if ( layout.isEnabled() != enabled )
		{
			layout.setEnabled(enabled);

			// Tracked tab views are dimmed to about two-thirds opacity while disabled and set back
			// to full opacity when enabled.
			float opacity = enabled ? 1f : 0.666f;
			for(ComponentUI componentUI : _tabs.keySet() )
			{
				View v = componentUI.getRoot();
				v.setEnabled(enabled);
				v.setAlpha(opacity);
			}
		}
	}
	//endregion
}
