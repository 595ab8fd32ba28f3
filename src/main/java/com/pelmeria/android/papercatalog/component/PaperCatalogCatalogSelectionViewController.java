/*
 * Grid of paper catalogs limited to the ids passed in the launching intent. The intent extras
 * supply the ids, optional page indexes matched to them by position, an article name used here
 * only for logging, and the availability strategy. When page indexes are present, tapping a
 * catalog posts an event that opens it at that catalog's page rather than at its start.
 */
package com.pelmeria.android.papercatalog.component;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

import java.util.Arrays;

public class PaperCatalogCatalogSelectionViewController extends PaperCatalogGridViewController {
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	
	/**
	 * Extra keys read in onCreate; the intent that opens this screen has to use the same keys.
	 */
	public static final String PAGE_INDEXES = "pageIndexes";
	public static final String PAPER_CATALOG_IDS = "paperCatalogIds";
	public static final String ARTICLE_NAME = "articleName";
	public static final String AVAILABILITY_Strategy = "availabilityStrategy";
	
	private String _articleName;
	private int _pageIndexes[];
	private Ident32[] _paperCatalogIds;
	private View _view;

	@Override
	public void onCreate() {
		super.onCreate();
		if (getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// onCreate has to run before onCreateView, because setupList reads these ids and
				// the availability strategy.
				_paperCatalogIds = (Ident32[]) extras.getSerializable(PAPER_CATALOG_IDS);
				_pageIndexes = extras.getIntArray(PAGE_INDEXES);				
				_articleName = extras.getString(ARTICLE_NAME);
				_availabilityStrategy = (PaperCatalogAvailabilityStrategy) extras.get(AVAILABILITY_Strategy);
				
				if (LOG_DEBUG) {
					Log.d("IFXShop", "Catalog selection: paperCatalogIds=" + Arrays.toString(_paperCatalogIds) 
						+ ", pageIndexes=" + Arrays.toString(_pageIndexes)
						+ ", articleName=" + _articleName);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		// Unlike the base grid, this layout is not given match-parent layout params.
		_view = inflater.inflate(R.layout.paper_catalog_selection, null);
		_gridView = (GridView) _view.findViewById(R.id.list);
		_gridView.setOnItemClickListener(this);
        setupList();
        return _view;
	}
	
	@Override
	public void openBook(int position, PaperCatalogInfo catalogInfo, PaperCatalog paperCatalog) {
		if (_pageIndexes == null) {
			super.openBook(position, catalogInfo, paperCatalog);
		} else {
			// Page indexes are read by the tapped position, so the array has to match the catalog
			// ids in order and length.
			handleEvent(new OpenPaperCatalogPageEvent(catalogInfo, paperCatalog, _pageIndexes[position]));
		}
	}
	
	@Override
	protected void setupList() {
        PaperCatalogCell.PaperCatalogCellFactory cellFactory = new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this, _availabilityStrategy);
        // The id constructor is used, so the adapter never waits for Home. A missing ids extra
        // leaves the grid empty.
        PaperCatalogAdapter adapter = new PaperCatalogAdapter(getContext(), cellFactory, _paperCatalogIds);
        _gridView.setAdapter(adapter);
	}
}
