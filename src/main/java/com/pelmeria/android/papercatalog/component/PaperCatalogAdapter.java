/*
 * Grid adapter that turns paper catalog ids into cell models taken from PaperCatalogManager and
 * passes them to the ModelAdapter base. Without ids, the adapter registers itself through
 * Home.load. It then fills itself from the home's catalog ids when they arrive, or empties itself
 * when the home is unavailable. When ids are given, they are shown directly and Home is not
 * consulted.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;

public class PaperCatalogAdapter extends ModelAdapter implements HomeObserver {	
	public PaperCatalogAdapter(Context context, CellFactory cellFactory) {
		super(context);
		setCellFactory(cellFactory);
		
		Home.load(this);
	}
	
	public PaperCatalogAdapter(Context context, CellFactory cellFactory, Ident32 pdfIds[]) {
		super(context);
		setCellFactory(cellFactory);
		setPdfCellModels(pdfIds);
	}

	@Override
	public void onHomeUnavailable(Ident32 shopId, int action, int resultCode) {
		setPdfCellModels(new Ident32[0]);
	}

	@Override
	public void onHomeUpdated(Home home) {
		setPdfCellModels(home.getPaperCatalogIds());
	}
	
	private void setPdfCellModels(Ident32[] pdfIds) {
		PaperCatalogManager manager = PaperCatalogManager.getInstance();
		// A null id array gives zero models, so the grid is shown empty rather than failing.
		int len = pdfIds != null ? pdfIds.length : 0;
		Object[] cellModels = new Object[len];
		for (int i = 0; i < len; i++) {
			cellModels[i] = manager.getPdfCellModel(pdfIds[i]);
		}
		setModels(cellModels);
	}
}
