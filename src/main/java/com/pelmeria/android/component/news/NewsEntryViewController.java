/*
 * Pages through a set of news entries given by id. onCreateView reads the ids and the start index
 * from the intent, wires a ViewPager to a NewsEntryPagerAdapter and a CirclePageIndicator, and
 * starts loading the entries through a NewsEntryEntityList. When the list reports its entities,
 * they go into the adapter and the pager jumps to the start index. Each page selection updates the
 * title on phones and tracks an app view for that entry.
 */
package com.pelmeria.android.component.news;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.NewsEntryViewPager;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryEntityList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class NewsEntryViewController extends ViewControllerBase implements ViewPager.OnPageChangeListener, EntityListObserver<NewsEntry> {
	// Constants

	public static final String NEWS_ENTRY_IDS = "newEntryIDs";
	/**
	 * The intent extra keys that callers use to pass the entry ids and the first page to show.
	 */
	public static final String NEWS_ENTRY_INITIAL_INDEX = "newEntryInitialIndex";

	// Attributes

	private NewsEntryPagerAdapter _adapter;
	private CirclePageIndicator _flowIndicator;
	private int _initialIndex;
	private NewsEntryViewPager _viewPager;

	// Public methods

	@Override
	public View onCreateView(final LayoutInflater layoutInflater) {
		// The controller itself serves as event handler for the actions tapped on the pages.
		_adapter = new NewsEntryPagerAdapter(getContext(), this);
		// Defaults to the first page when the extra is missing.
		_initialIndex = IntentUtil.getInt(getIntent(), NEWS_ENTRY_INITIAL_INDEX, 0);

		// A missing extra gives an empty array, so the pager shows no pages.
		final Ident32[] ids = IntentUtil.getSerializableExtra(getIntent(), NEWS_ENTRY_IDS, new Ident32[0]);

		// Inflate the layout
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final View view = inflater.inflate(R.layout.news_entry_view_pager, null);

		// Init views variables
		_viewPager = (NewsEntryViewPager) view.findViewById(R.id.viewpager);
		// Keeps up to six pages on each side of the current one alive, so their loaded content is
		// not rebuilt when swiping back.
		_viewPager.setOffscreenPageLimit(6);
		_viewPager.setAdapter(_adapter);
		_flowIndicator = (CirclePageIndicator) view.findViewById(R.id.circleIndicator);
		// Page changes reach this controller through the indicator, which takes the pager's
		// listener slot and forwards events.
		_flowIndicator.setOnPageChangeListener(this);
		_flowIndicator.setViewPager(_viewPager);

		final NewsEntryEntityList newsEntryList = new NewsEntryEntityList(ids);
		// The loaded entities arrive in onEntityListUpdated.
		newsEntryList.addObserver(this, true);

		// Close the screen on click
		view.setOnClickListener(v -> getNavigationController().back());

		return view;
	}

	@Override
	public void onPageSelected(final int position) {
		updateTitle(position);
		trackAppView(position);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onEntityListUpdated(final EntityList<NewsEntry> newsEntryList) {
		// Only the first update is used; unsubscribing keeps later updates from jumping back to
		// the start page.
		newsEntryList.removeObserver(this);
		_adapter.setNewsEntries(newsEntryList.getEntities());
		// Setting the item the pager already shows fires no onPageSelected, so tracking is done
		// here; for example, with start index 0 and the pager at 0, tracking happens below, and
		// with index 3 onPageSelected tracks it.
		final boolean alreadySelected = _viewPager.getCurrentItem() == _initialIndex;
		_viewPager.setCurrentItem(_initialIndex, false);
		// The title is set in both cases, since the pager may already be at the start page.
		updateTitle(_initialIndex);
		if (alreadySelected) {
			trackAppView(_initialIndex);
		}
	}

	// Private Methods

	private void trackAppView(final int position) {
		// getItem gives null for a position out of range, and then nothing is tracked.
		final NewsEntry newsEntry = _adapter.getItem(position);
		if (newsEntry != null) {
			getApp().getTracker().trackAppViewForNews(DefaultTrackCategory.News, DefaultTrackContext.News, newsEntry.getNewsEntryId());
		}
	}

	private String getNewsEntryTitleForPosition(final int position) {
		String title = null;
		// The adapter is read from the pager and is null until setAdapter has run.
		final NewsEntryPagerAdapter adapter = (NewsEntryPagerAdapter) _viewPager.getAdapter();
		if (adapter != null) {
			final NewsEntry newsEntry = adapter.getItem(position);
			if (newsEntry != null) {
				// An entry that is not yet available gives a null title.
				if (newsEntry.isAvailable()) {
					title = newsEntry.getTitle();
				}
			}
		}
		return title;
	}

	private void updateTitle(final int position) {
		// On tablets the title is left unchanged.
		if (!getApp().isTablet()) {
			setTitle(getNewsEntryTitleForPosition(position));
		}
	}

}
