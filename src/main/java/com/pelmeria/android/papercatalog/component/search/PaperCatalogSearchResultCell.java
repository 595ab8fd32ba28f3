/*
 * List cell that shows one catalog page from the search results as a thumbnail and a prefixed page
 * number. The factory inflates the layout, binds the image and text views into a new cell and
 * attaches the root view. setCellModel then binds a Page and starts its thumbnail load with the
 * cell as observer, and the loaded bitmap arrives through onThumbnailLoaded. When a reused cell
 * gets a different page, the old image is cleared and the old page's load is cancelled first.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.android.papercatalog.component.model.Thumbnail;
import com.pelmeria.ifxshop.R;

/**
 * Cell representing a page search result.
 * Displays a thumbnail image and the page number.
 */
public class PaperCatalogSearchResultCell implements Cell, Thumbnail.ThumbnailObserver {
	private View _view;
	private ImageView _imageView;
	private TextView _textView;

	private Page _page;

	private String _prefix;
	
	public PaperCatalogSearchResultCell(Context context) {
		// The prefix text is read once from the string resources and placed before each page
		// number.
		_prefix = context.getResources().getString(R.string.page);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onThumbnailLoaded(Bitmap image) {
		setImage(image);
	}

	//do this on the UI thread!!
	@Override
	public void setCellModel(Object obj) {
		// Null and non-Page models are ignored, so the cell keeps showing its previous page.
		if (obj != null && obj instanceof Page) {

			Page page = (Page) obj;
			// Binding the same page again does nothing, so no second thumbnail load is started.
			if (_page != page) {
				if (_page != null) {
					//unset previous image (could be recycled) and cancel the the thumbnail image load process
					setImage(null);
					_page.cancel();
				}

				page.getThumbnail().loadImage(this);
				_page = page;
				setPageNumber(page.getPageNumber());
			}
		}
	}


	public void setView(View view) {
		_view = view;
	}

	private void setImage(Bitmap image) {
		if (_imageView != null) {
			//only pass the image if it's not recycled
			if (image == null || !image.isRecycled()) {
				_imageView.setImageBitmap(image);
			} else {
				_imageView.setImageBitmap(null);
			}
		}
	}

	private void setPageNumber(String pageNumber) {
		if (_textView != null) {
			if (pageNumber == null) {
				_textView.setText(null);
			} else {
				_textView.setText(_prefix + " " + pageNumber);
			}
		}
	}


	public static class PaperCatalogSearchResultCellFactory {

		protected Context _context;
		protected LayoutInflater _layoutInflater;

		public PaperCatalogSearchResultCellFactory(Context context) {
			_context = context;
			_layoutInflater = LayoutInflater.from(_context);
		}

		public Cell createCell() {
			View view = _layoutInflater.inflate(R.layout.list_item_paper_catalog_search_result, null);
			// Subclasses can override getHolder to supply their own cell type. The views are
			// assigned directly because the factory is nested inside the cell class.
			PaperCatalogSearchResultCell holder = getHolder(_context);
			holder._imageView = (ImageView) view.findViewById(R.id.image);
			holder._textView = (TextView) view.findViewById(R.id.text);
			holder.setView(view);
			return holder;
		}

		protected PaperCatalogSearchResultCell getHolder(Context context) {
			return new PaperCatalogSearchResultCell(context);
		}
	}
}
