/*
 * Declares a tab bar component whose tabs are ComponentUI views. It covers selection listeners,
 * styling, linking to a view pager, adding and removing tabs by component or index, selecting by
 * component or position, and enabling.
 */
package com.pelmeria.android.ui.tabbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TabBarUI extends ComponentUI
{
	void removeListener(TabLayout.OnTabSelectedListener listener);
	void addListener(TabLayout.OnTabSelectedListener listener);

	void applyStyle(TabBarStyle style);

	void setupWithViewPager(ViewPagerUI vp);

	void addTab(ComponentUI tabUI);
	void addTab(ComponentUI tabUI, int index);
	void removeTab(int index);
	void removeTab(ComponentUI tabUI);

	void selectTab(ComponentUI tab);
	void selectPosition(int index);

	void setEnabled(boolean enabled);

}
