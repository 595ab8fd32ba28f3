/*
 * Toolbar for the paper catalog reader that shows page numbers in one or two halves depending on
 * orientation. In wide orientation the left part and the centre search button are shown and page
 * numbers are given as a spread. Otherwise the left part and search button are hidden, and only
 * the right part shows a single page. setup must supply the page count and Book before
 * updatePageNumbers, which resolves page labels through the Book. On a configuration change, views
 * are rebuilt only if the orientation class changed, and the last index is always redrawn.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogToolbar extends LinearLayout {
	private View _searchButton;
	private PaperCatalogToolbarPart _leftPart;
	private int _orientation;
	private PaperCatalogToolbarPart _rightPart;
	private int _pageCount;
	private Book _book;
	private int _displayedIndex;
	
	public PaperCatalogToolbar(Context context) {
		super(context);
		init();
	}
	
	public PaperCatalogToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PaperCatalogToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}	
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		int newOrientation = DisplayUtil.getDisplayOrientation(getContext());
		// Reverse and normal orientations count as equal, so turning the device upside down does
		// not rebuild the views.
		if (!DisplayUtil.orientationsEqualIgnoreReverse(_orientation, newOrientation)) {
			_orientation = newOrientation;
			setupViews();
		}
		
		updatePageNumbers(_displayedIndex);
		super.onConfigurationChanged(newConfig);
	}
	
	public void setOnJumpClickListener(OnClickListener jumpListener) {
		_leftPart.setOnJumpClickListener(jumpListener);
		_rightPart.setOnJumpClickListener(jumpListener);
	}
	
	public void setOnSearchButtonClickListener(OnClickListener searchListener) {
		_leftPart.setOnSearchButtonClickListener(searchListener);
		_rightPart.setOnSearchButtonClickListener(searchListener);
		if (_searchButton != null) {
			_searchButton.setOnClickListener(searchListener);
		}
	}
	
	public void setup(int pageCount, Book book) {
		_pageCount = pageCount;
		_book = book;

		_leftPart.setup(book);
		_rightPart.setup(book);
	}
	
	public void updatePageNumbers(int index) {
		if (DisplayUtil.isOrientationWide(_orientation)) {
			// In wide mode the index counts spreads. Spread 0 is the first page alone on the
			// right, and spread n shows page indexes 2n-1 and 2n. For example, index 3 shows page
			// indexes 5 and 6.
			int leftIndex = index * 2 - 1;
			String leftPageNumber = null;
			String rightPageNumber = null;
			if (index == 0) {
				rightPageNumber = _book.getPageNumberForIndex(0);
			} else if (index == _pageCount) {
				leftPageNumber = _book.getPageNumberForIndex(leftIndex);
			} else {
				leftPageNumber = _book.getPageNumberForIndex(leftIndex);
				rightPageNumber = _book.getPageNumberForIndex(leftIndex + 1);
			}
			_leftPart.pageIndexChanged(leftIndex, leftPageNumber);
			_rightPart.pageIndexChanged(leftIndex + 1, rightPageNumber);
		} else {
			String pageNumber = _book.getPageNumberForIndex(index);
			_rightPart.pageIndexChanged(index, pageNumber);
		}
		// Stored so that onConfigurationChanged can redraw the same position after a layout
		// change.
		_displayedIndex = index;
	}
	
	private void init() {
		_orientation = DisplayUtil.getDisplayOrientation(getContext());
		LayoutInflater.from(getContext()).inflate(R.layout.paper_catalog_toolbar, this);
		_searchButton = findViewById(R.id.search_button_center);
		_leftPart = (PaperCatalogToolbarPart) findViewById(R.id.left);
		_rightPart = (PaperCatalogToolbarPart) findViewById(R.id.right);
		setupViews();
	}	
	
	private void setupViews() {
		// The wide branch does not change the right part's visibility; it keeps whatever the
		// layout or an earlier call gave it.
		if (DisplayUtil.isOrientationWide(_orientation)) {
			_leftPart.setVisibility(View.VISIBLE);
			if (_searchButton != null) {
				_searchButton.setVisibility(View.VISIBLE);
			}
		} else {
			_rightPart.setVisibility(View.VISIBLE);
			_leftPart.setVisibility(View.GONE);
			if (_searchButton != null) {
				_searchButton.setVisibility(View.GONE);
			}
		}
	}
}
