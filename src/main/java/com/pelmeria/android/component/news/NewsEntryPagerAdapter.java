package com.pelmeria.android.component.news;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of news entries. Each page is a freshly built NewsEntryPage view, and that
 * view is also the key object for the page.
 */
public class NewsEntryPagerAdapter extends PagerAdapter {

	// Attributes

	protected NewsEntryPage.NewsEntryCellFactory _cellFactory;
	protected Context _context;
	protected final List<NewsEntry> _newsEntryList = new ArrayList<NewsEntry>();

	// Constructors

	public NewsEntryPagerAdapter(final Context context, final EventHandler eventHandler) {
		_context = context;
		_cellFactory = new NewsEntryPage.NewsEntryCellFactory(context, eventHandler);
	}

	// Public Methods

	/**
	 * Destroy an item from the {@link ViewPager}. Override to properly remove
	 * item from the view group.
	 * 
	 * @param container
	 *            Containing View in which the item was attached to.
	 * @param position
	 *            Item position from 0 ... getCount() -1.
	 * @param object
	 *            The same object that was returned by instantiateItem(View,
	 *            int).
	 */
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// Works because instantiateItem returns the view itself as the key.
		container.removeView((View) object);
	}

	/**
	 * Return the number of views available.
	 * 
	 * @return Number of views available.
	 */
	@Override
	public int getCount() {
		return _newsEntryList.size();
	}

	/**
	 * On tablets a page takes a share of the screen width. For example, a 600 px preferred width
	 * on a 1200 px screen gives 0.5, so two pages are visible. The value is capped at a full page.
	 */
	@Override
	public float getPageWidth(final int position) {
		float positionWeight = 1f;
		final App app = App.getInstance();
		if (app.isTablet()) {
			final int preferredWidth = (int) _context.getResources().getDimension(R.dimen.news_entry_width);

			final Point p = new Point();
			DisplayUtil.getDisplaySize(_context, p);

			positionWeight = preferredWidth / (float) p.x;
			if (positionWeight > 1)
				positionWeight = 1f;
		}
		return positionWeight;
	}

	/**
	 * Instantiate the {@link View} and {@link Cell} which should be displayed
	 * at {@code position}. A cell is created by the cell factory, bound to the
	 * observable of the news entry at {@code position} and its view is added
	 * to the container.
	 * 
	 * @param container
	 *            The containing View in which the page will be shown.
	 * @param position
	 *            The page position to be instantiated.
	 * @return Returns the View of the new page, null if {@code position} is
	 *         invalid.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		// An out-of-range position adds nothing and returns null.
		if (position >= 0 && position < getCount()) {
			final NewsEntry newsEntry = _newsEntryList.get(position);
			final Cell cell = _cellFactory.createCell(0);
			view = cell.getView();
			// The view is read before binding. This works because the cell factory has already
			// injected the view.
			cell.setCellModel(newsEntry.getObservable());

			// Add the initialized View to the ViewPager
			container.addView(view);
		}
		return view;
	}

	/**
	 * Get the news entry at {@code position}.
	 * 
	 * @param position
	 *            The item position to return.
	 * @return The item that correspond to the {@code position} passed, null if
	 *         no items in the list or {@code position} is invalid.
	 */
	public NewsEntry getItem(final int position) {
		NewsEntry item = null;
		if (position >= 0 && position < getCount()) {
			item = _newsEntryList.get(position);
		}
		return item;
	}

	public void setNewsEntries(final List<NewsEntry> newsEntryList) {
		_newsEntryList.clear();
		// The list is copied, so later changes to the caller's list do not affect the adapter.
		_newsEntryList.addAll(newsEntryList);

		notifyDataSetChanged();
	}

	/**
	 * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page. Without
	 * it, stale pages would survive setNewsEntries.
	 */
	@Override
	public int getItemPosition(final Object object) {
		// Recreate all pages when the data set changes
		return PagerAdapter.POSITION_NONE;
	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by instantiateItem(ViewGroup, int). This method is required
	 * for a PagerAdapter to function properly.
	 * 
	 * @param view
	 *            Page View to check for association with {@code object}
	 * @param object
	 *            Object to check for association with {@code view}
	 * @return True if {@code view} is associated with the key object
	 *         {@code object}
	 */
	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Pages are keyed by their own view.
		return view == object;
	}
}
