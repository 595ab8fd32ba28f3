/*
 * Tab screen that shows all paper catalogs in a grid backed by a PaperCatalogAdapter, which loads
 * its ids from Home. A tap is passed to the PaperCatalogCell stored as the tapped view's tag,
 * together with this controller, which implements PaperCatalogOpener and
 * PaperCatalogAlertPresenter. Opening a catalog posts an OpenPaperCatalogEvent through
 * handleEvent. The availability strategy has to be set before the view is created, because
 * setupList hands it to the cell factory at that point.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

public class PaperCatalogGridViewController extends ViewControllerBase 
	implements AdapterView.OnItemClickListener, PaperCatalogOpener, PaperCatalogAlertPresenter {
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	private AlertDialog.Builder _alertBuilder;
	private AlertDialog _errorAlert;
	private PaperCatalogAdapter _adapter;
	
	/**
	 * Read by setupList each time the list is built; it stays null unless setAvailabilityStrategy
	 * is called or a subclass assigns it.
	 */
	protected PaperCatalogAvailabilityStrategy _availabilityStrategy;
	protected GridView _gridView;
	
	public PaperCatalogGridViewController() {
	}
	
	@Override
	public String getTitle() {
		return getContext().getString(R.string.catalogs);
	}	
	
	@Override
	public void onAppear() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "DepartmentViewController.onAppear()");
		}
		// Posts a TabBarEvent with true on every appearance, before the base handling runs.
		handleEvent(new TabBarEvent(true));
		super.onAppear();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.paper_catalog_gridview, null);
        _gridView = (GridView) view.findViewById(R.id.list);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
        _gridView.setOnItemClickListener(this);
        setupList();
		return view;
	}	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only views tagged with a PaperCatalogCell respond to a tap; all other taps are ignored.
		Object tag = view.getTag();
		if (tag instanceof PaperCatalogCell) {
			PaperCatalogCell cell = (PaperCatalogCell) tag;
			cell.onItemClick(getContext(), position, this);
		}
	}
	
	@Override
	public void openBook(int position, PaperCatalogInfo catalogInfo, PaperCatalog paperCatalog) {
		handleEvent(new OpenPaperCatalogEvent(catalogInfo, paperCatalog));
	}

	@Override
	public void showAlert(String title, String message, final DialogInterface.OnClickListener successCallback) {
		// Each call builds a new dialog from the shared builder. The Cancel listener is empty, so
		// Cancel only closes the dialog, and only OK runs successCallback.
		AlertDialog alert = getAlertBuilder().create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", successCallback);
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});
		alert.show();
	}
	
	@Override
	public void showErrorAlert(String message) {
		// The error dialog is created once and reused. A new message replaces the text of a dialog
		// already on screen instead of stacking a second one.
		if (_errorAlert == null) {
			_errorAlert = getAlertBuilder().create();
			_errorAlert.setTitle(R.string.error);
			_errorAlert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		}
		_errorAlert.setMessage(message);
		if (!_errorAlert.isShowing()) {
			_errorAlert.show();
		}
	}
	
	public void setAvailabilityStrategy(PaperCatalogAvailabilityStrategy strategy) {
		_availabilityStrategy = strategy;
	}
	
	protected void setupList() {
		getApp();
        PaperCatalogCell.PaperCatalogCellFactory cellFactory = new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this, _availabilityStrategy);
        _adapter = new PaperCatalogAdapter(getContext(), cellFactory);
        _gridView.setAdapter(_adapter);
	}
	
	/**
	 * Created on first use and kept for the lifetime of the controller, so every alert uses the
	 * same builder.
	 */
	private AlertDialog.Builder getAlertBuilder() {
		if (_alertBuilder == null) {
			_alertBuilder = new AlertDialog.Builder(getContext());
		}
		return _alertBuilder;
	}
}
