/*
 * Shows a tablet table of contents as a list beside a grid of page previews. A toggle button
 * filters the grid down to bookmarked pages. Tapping a list entry scrolls the grid to that
 * chapter's first page, or in bookmark mode to the first bookmark at or after it. Scrolling the
 * grid checks the list entry of the chapter now at the top. Grid and list positions are kept
 * separately for contents and bookmark modes, so each mode comes back where it was left. onCreate
 * must run before onCreateView, because the adapters are built from the book and the PDF core it
 * loads.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabletPaperCatalogContentsViewController extends ViewControllerBase
		implements OnSearchIndexAvailableListener, AbsListView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener,
		CatalogBookmarkListObserver, AdapterView.OnItemClickListener, View.OnClickListener, ContextMenuHandler {

	/**
	 * Item ids for the grid's context menu, dispatched in onContextMenuItemClicked.
	 */
	private static final int MENU_RENAME = 3;
	private static final int MENU_DELETE = 4;
	private static final int MENU_BOOKMARK = 5;

	private View _view;
	private View _contentsView;
	private ListView _listView;
	private GridView _gridView;
	private PaperCatalogContentsAdapter _adapter;
	private PaperCatalogPreviewAdapter _previewAdapter;
	private PdfCore _pdfCore;
	private Book _book;
	private BookmarkHelper _bookmarkHelper;
	private CatalogBookmarkList _catalogBookmarkList;
	private View _bookmarksButton;
	private List<Integer> _sortedBookmarkedPageIndices;
	private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;
	private PaperCatalog.Observable _paperCatalog;
	private ImageView _bookmarkedIcon;
	private TextView _emptyLabel;
	/**
	 * A value of -1 means no grid position has been recorded for that mode yet, and onScroll then
	 * skips syncing the list.
	 */
	private int _currentBookmarksGridPosition = -1;
	private int _currentBookmarksListPosition = -1;
	private int _currentContentsGridPosition = -1;
	private int _currentContentsListPosition = -1;
	/**
	 * Holds the page index where each table-of-contents entry starts, in list order;
	 * getListIndexForGridPosition binary-searches it, so it relies on ascending order.
	 */
	private int[] _chapterStartPositions;
	/**
	 * Starts at 0, so the first layout pass that reports a different orientation triggers a list
	 * sync.
	 */
	private int _orientation;
    /**
     * Set when a list tap scrolls the grid, so the next scroll callback does not move the list
     * selection away from the tapped entry.
     */
    private boolean _manualScrolling = false;

	@Override
	public void onAppear() {
		super.onAppear();
		trackAppView();
		handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));
		ToolbarUI toolbar = getNavigationBar();
		if (toolbar != null) {
			toolbar.setTitle(_book.getCatalogName());
		}
		// The grid may have scrolled while hidden, so the checked list entry is recomputed.
		updateListPosition();
	}

	@Override
	public void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList) {
		// A null update keeps the last known list, but the filtered grid is refreshed anyway.
		if (catalogBookmarkList != null) {
			_catalogBookmarkList = catalogBookmarkList;
		}
		updateBookmarks();
	}

	@Override
	public void onClick(View v) {
		if (v == _bookmarksButton) {
			if (_previewAdapter.showsFilteredList()) {
				_previewAdapter.setFilter(null);
				updateButtonDrawable(false);
				_emptyLabel.setVisibility(View.GONE);
				// Hiding the grid until the posted selection in scrollGridToPosition runs keeps
				// the jump to the saved position from being seen.
				_gridView.setVisibility(View.INVISIBLE);
				_listView.setItemChecked(_currentContentsListPosition, true);
				scrollGridToPosition(_currentContentsGridPosition);
			} else {
				// The filter is set first so that showsFilteredList() is true inside
				// updateBookmarks and the empty-state label is applied.
				_previewAdapter.setFilter(getSortedBookmarkedPageIndices());
				updateBookmarks();
				updateButtonDrawable(true);
				_gridView.setVisibility(View.INVISIBLE);
				_listView.setItemChecked(_currentBookmarksListPosition, true);
				scrollGridToPosition(_currentBookmarksGridPosition);
			}
			trackAppView();
		}
	}

	@Override
	public boolean onContextMenuItemClicked(MenuItem item) {
		AdapterViewContextMenuInfo menuInfo = (AdapterViewContextMenuInfo) item.getMenuInfo();
		int position = menuInfo.position;
		// The adapter position is mapped to a page index through the preview adapter's item id.
		int pageIndex = (int) _previewAdapter.getItemId(position);
		switch (item.getItemId()) {
			case MENU_RENAME: {
				Bookmark bookmark = _book.getBookmarkForPageIndex(pageIndex);
				_bookmarkHelper.showRenameBookmarkDialog(bookmark);
				return true;
			}
			case MENU_DELETE: {
				Bookmark bookmark = _book.getBookmarkForPageIndex(pageIndex);
				_book.removeBookmark(bookmark.getPageIndex());
				return true;
			}
			case MENU_BOOKMARK: {
				String nr = _book.getPageNumberForIndex(pageIndex);
				String defaultName = getContext().getString(R.string.page_f, nr);
				_bookmarkHelper.showAddBookmarkDialog(pageIndex, defaultName);
				return true;
			}
		}

		// Ids not handled here return false.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PaperCatalogManager paperCatalogManager = PaperCatalogManager.getInstance();
		_pdfCore = paperCatalogManager.getPdfCore();
		_book = paperCatalogManager.getBook();
		Ident32 paperCatalogId = paperCatalogManager.getCurrentPaperCatalogId();
		_paperCatalog = PaperCatalog.load(paperCatalogId);
		_paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
		_paperCatalog.addObserver(_paperCatalogDeletedHandler, true);
		_bookmarkHelper = new BookmarkHelper(getContext(), _book);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
		AdapterViewContextMenuInfo menuInfo = (AdapterViewContextMenuInfo) menu.getMenuInfo();
		int position = menuInfo.position;
		int pageIndex = (int) _previewAdapter.getItemId(position);

		Bookmark bookmark = _book.getBookmarkForPageIndex(pageIndex);

		if (bookmark == null) {
			menu.add(R.string.bookmark_add, MENU_BOOKMARK);
		} else {
			menu.add(R.string.rename, MENU_RENAME);
			menu.add(R.string.delete, MENU_DELETE);
		}

		// With no bookmark for this page, a temporary one carrying only the page index supplies
		// the header title.
		if (bookmark == null) {
			bookmark = new Bookmark();
			bookmark.setPageIndex(pageIndex);
		}

		menu.setHeaderTitle(bookmark.getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		_view = inflater.inflate(R.layout.paper_catalog_contents_preview, null);
		_contentsView = _view.findViewById(R.id.contents);
		_listView = (ListView) _contentsView.findViewById(R.id.list);
		_listView.setAdapter(getAdapter());
		_listView.setOnItemClickListener(this);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks the first entry and resets both list positions, so each mode starts at the first
		// chapter.
		_listView.setItemChecked(0, true);
		_currentBookmarksListPosition = 0;
		_currentContentsListPosition = 0;

		_gridView = (GridView) _view.findViewById(R.id.gridview);
		_gridView.setAdapter(getPreviewAdapter());
		_gridView.setOnScrollListener(this);
		// The layout listener is how orientation changes reach onGlobalLayout.
		_gridView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		_emptyLabel = (TextView) _view.findViewById(R.id.empty_text);
		_bookmarksButton = _view.findViewById(R.id.bookmark_toolbar);
		_bookmarksButton.setOnClickListener(this);
		TextView textView = (TextView) _bookmarksButton.findViewById(R.id.text);
		if (textView != null) {
			textView.setText(R.string.bookmark);
		}
		_bookmarkedIcon = (ImageView) _bookmarksButton.findViewById(R.id.bookmarked_icon);
		updateButtonDrawable(false);
		ContextMenu.register(_gridView, this);
		_gridView.setOnItemClickListener(this);
		PaperCatalogManager paperCatalogManager = PaperCatalogManager.getInstance();
		// Registered last because the callback runs updateBookmarks, which needs _emptyLabel and
		// _gridView already set.
		paperCatalogManager.getBook().addCatalogBookmarkListObserver(this, true);
		return _view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDisappear() {
		// Resets the search mode that onAppear switched to the catalog.
		handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));
		super.onDisappear();
	}

	@Override
	public void onGlobalLayout() {
		int orientation = DisplayUtil.getDisplayOrientation(getContext());
		// Only an orientation change re-syncs the list, since it can change how many pages fit in
		// a grid row.
		if (orientation != _orientation) {
			_orientation = orientation;
			updateListPosition();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, final int listPosition, long id) {
		// Both view kinds carry an Integer tag. A preview's tag is sent as the page to open. For a
		// list entry in contents mode it is used directly as the grid position; in bookmark mode
		// it is a page that is converted to a grid index.
		int position = (Integer) view.getTag();
		if (view instanceof PaperCatalogPagePreview) {
			showPdfPage(position);
		} else {
		    _manualScrolling = true;
			if (_previewAdapter.showsFilteredList()) {
				_currentBookmarksListPosition = listPosition;
				position = firstGridPositionAfterPage(position);
			} else {
				_currentContentsListPosition = listPosition;
			}
			scrollGridToPosition(position);
			_listView.setItemChecked(listPosition, true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Acts only when the top visible item changed. The first change after a list tap just
		// clears the manual flag. With no recorded position yet (-1) the list is left alone. The
		// new position is stored in either case.
		if (firstVisibleItem != currentGridPosition()) {
			if (_manualScrolling) {
		        _manualScrolling = false;
			} else {
            if (currentGridPosition() != -1) {
			updateListPosition(view, firstVisibleItem, visibleItemCount);
            }
		}
		updateGridPosition(firstVisibleItem);
	}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onSearchIndexAvailable() {
		_book.getPaperCatalogSearchIndex().removeOnSearchIndexAvailableListener(this);
	}

	protected int currentGridPosition() {
		if (_previewAdapter.showsFilteredList()) {
			return _currentBookmarksGridPosition;
		}
		return _currentContentsGridPosition;
	}

	/**
	 * Counts items per grid row by finding the first child whose top lies below the first child's
	 * top. With three columns, children 0 to 2 have top 0 and child 3 top 200, so the result is 3.
	 * It returns -1 with no children, and 1 when no row break is found within pagesPerSection.
	 */
	protected int getColumnCount(AbsListView view, int startIdx, int pagesPerSection) {
		View item = view.getChildAt(0);
		if (item == null) {
			return -1;
		}
		int sectionStart = item.getTop();
		int column;
		// startIdx is the scroll distance in items. If the child just before it still shares the
		// first row, the search can start there instead of at 1; for startIdx 0, getChildAt(-1)
		// gives null and the search starts at 1.
		item = view.getChildAt(startIdx - 1);
		if (item == null || item.getTop() != sectionStart) {
			column = 1;
		} else {
			column = startIdx;
		}
		for (int i = column; i <= pagesPerSection; i++) {
			item = view.getChildAt(i);
			if (item != null && item.getTop() > sectionStart) {
				return i;
			}
		}
		return 1;
	}

	/**
	 * Maps a grid position to the chapter containing it. With starts [0, 10, 25], position 12
	 * makes binarySearch return -3, giving insertion point 2 and chapter 1. Position 10 matches
	 * exactly and gives 1. Anything before the first start is clamped to 0.
	 */
	protected int getListIndexForGridPosition(int gridPosition) {
		int idx = Arrays.binarySearch(_chapterStartPositions, gridPosition);
		if (idx < 0) {
			// key not found: binarySearch returned -(insertion point) - 1
			int pos = idx + 1;
			// the insertion point
			idx = -1 * pos;
			// the chapter starting before the key
			idx = idx - 1;
			idx = Math.max(0, idx);
		}
		return idx;
	}

	protected void updateGridPosition(int position) {
		if (_previewAdapter.showsFilteredList()) {
			_currentBookmarksGridPosition = position;
		} else {
			_currentContentsGridPosition = position;
		}
	}

	protected void updateListPosition() {
		int firstVisiblePosition = _gridView.getFirstVisiblePosition();
		// The visible count is last minus first plus one, the same value onScroll receives.
		updateListPosition(_gridView, firstVisiblePosition, _gridView.getLastVisiblePosition() - firstVisiblePosition + 1);
	}

	protected void updateListPosition(AbsListView view, int firstVisibleItem, int visibleItemCount) {
		// The scroll distance since the last recorded position is passed as a hint for where the
		// row search may begin.
		int pagesPerSection = getColumnCount(view, Math.abs(firstVisibleItem - currentGridPosition()), visibleItemCount);
		if (pagesPerSection > 0) {
			// Uses the last item of the top row. With the first visible item at 6 and three
			// columns this is 8, so a chapter starting mid-row is selected.
			int nextGridPosition = firstVisibleItem + pagesPerSection - 1;
			if (_previewAdapter.showsFilteredList()) {
				List<Integer> sortedBookmarks = getSortedBookmarkedPageIndices();
				if (nextGridPosition >= 0 && nextGridPosition < sortedBookmarks.size()) {
					// In bookmark mode, grid indices are turned into page indices through the
					// sorted bookmark list; indices out of range are left unchanged.
					nextGridPosition = sortedBookmarks.get(nextGridPosition);
				}
			}
			int firstListPosition = getListIndexForGridPosition(nextGridPosition);
			_listView.setItemChecked(firstListPosition, true);
			if (_previewAdapter.showsFilteredList()) {
				_currentBookmarksListPosition = firstListPosition;
			} else {
				_currentContentsListPosition = firstListPosition;
			}
		}
	}

	/**
	 * Returns the grid index of the first bookmark on or after the page. With bookmarks [2, 7, 15]
	 * and page 5 the result is 1. Page 20 matches none and falls back to the last index, 2. An
	 * empty list gives 0.
	 */
	private int firstGridPositionAfterPage(int page) {
		List<Integer> sortedBookmarks = getSortedBookmarkedPageIndices();
		for (int i = 0; i < sortedBookmarks.size(); i++) {
			if (sortedBookmarks.get(i) >= page) {
				return i;
			}
		}
		return Math.max(sortedBookmarks.size() - 1, 0);
	}

	private ListAdapter getAdapter() {
		if (_adapter == null) {
			_adapter = new PaperCatalogContentsAdapter(getContext(), _book);
		}
		PaperCatalogContentsAdapter adapter = _adapter;
		// Chapter starts are collected once, from the adapter's entries on first use.
		if (_chapterStartPositions == null) {
			_chapterStartPositions = new int[adapter.getCount()];
			for (int i = 0; i < adapter.getCount(); i++) {
				TableOfContentEntry tocEntry = adapter.getItem(i);
				_chapterStartPositions[i] = tocEntry.getPageIndex();
			}
		}
		return adapter;
	}

	private ListAdapter getPreviewAdapter() {
		if (_previewAdapter == null) {
			_previewAdapter = new PaperCatalogPreviewAdapter(getContext(), getApp(), _book, _pdfCore);
		}
		return _previewAdapter;
	}

	private List<Integer> getSortedBookmarkedPageIndices() {
		// Refreshes only while the bookmark list is available; otherwise it keeps the previous
		// result or an empty list, so callers never get null.
		if (_catalogBookmarkList != null && _catalogBookmarkList.isAvailable()) {
			_sortedBookmarkedPageIndices = _catalogBookmarkList.getSortedPageIndices();
		} else if (_sortedBookmarkedPageIndices == null) {
			_sortedBookmarkedPageIndices = new ArrayList<Integer>();
		}
		return _sortedBookmarkedPageIndices;
	}

	private void scrollGridToPosition(final int position) {
		// Deferred through the view's message queue, so the selection and reveal run after the
		// current handler returns.
		_gridView.postDelayed(new Runnable() {
			@Override
			public void run() {
				_gridView.setSelection(position);
				_gridView.setVisibility(View.VISIBLE);
			}
		}, 1);
	}

	private void showPdfPage(int pdfPageNumber) {
		handleEvent(new NavigateToPaperCatalogPageEvent(pdfPageNumber));
	}

	private void trackAppView() {
		// The tracked screen follows the current mode, so the click handler tracks it again after
		// toggling.
		DefaultTrackCategory trackCategory = _previewAdapter.showsFilteredList() ? DefaultTrackCategory.PaperCatalogBookmarks
				: DefaultTrackCategory.PaperCatalogContents;
		getApp().getTracker().trackAppView(trackCategory, DefaultTrackContext.Catalog);
	}

	private void updateBookmarks() {
		if (_previewAdapter != null) {
			// Only the filtered grid depends on bookmarks. An empty result hides the grid
			// completely and shows the empty label instead.
			if (_previewAdapter.showsFilteredList()) {
				List<Integer> sortedBookmarks = getSortedBookmarkedPageIndices();
				_previewAdapter.setFilter(sortedBookmarks);
				if (sortedBookmarks.size() == 0) {
					_emptyLabel.setVisibility(View.VISIBLE);
					_gridView.setVisibility(View.GONE);
				} else {
					_emptyLabel.setVisibility(View.GONE);
					_gridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void updateButtonDrawable(boolean filtered) {
		_bookmarkedIcon.setImageResource(filtered ? R.drawable.bookmark_on_dark : R.drawable.bookmark_off_dark);
	}

}
