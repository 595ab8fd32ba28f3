/*
 * Supplies a fixed list of prebuilt views to a ViewPager. Each page adds the view at its position
 * to the container and returns that view as the page key. Destroying a page detaches the view
 * again.
 */
package com.pelmeria.android.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> _views;

	public ViewPagerAdapter(List<View> views)  {
		_views = views;
	}

	@Override
	public int getCount() {
		return _views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View vv = _views.get(position);
		view.addView(vv);
		return vv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the views themselves, so a plain identity check matches a page to its
		// view.
		return view == object;
	}
}
