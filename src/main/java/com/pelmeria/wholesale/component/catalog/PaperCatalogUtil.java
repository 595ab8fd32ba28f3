package com.pelmeria.wholesale.component.catalog;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.PaperCatalogCatalogSelectionViewController;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/**
 * Paper catalog steps shared by the phone and tablet event handlers.
 */
public final class PaperCatalogUtil {

    private PaperCatalogUtil() {
    }

    /**
     * Makes the catalog the open one, so the catalog screens pushed next show it.
     */
    public static boolean openPaperCatalog(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog) {
        // The open catalog is held by the shared PaperCatalogManager instance, not by the caller.
        return PaperCatalogManager.getInstance().openPaperCatalog(paperCatalogInfo, paperCatalog);
    }

    /**
     * Shows the given catalogs to choose one from (to download or open).
     */
    public static void showPaperCatalogSelection(Context context, NavigationController navigationController,
                                                 Ident32[] paperCatalogIds) {
        // Without page indices or an article name, choosing a catalog opens it normally.
        showPaperCatalogSelection(context, navigationController, paperCatalogIds, null, null);
    }

    /**
     * Shows the catalogs an article appears in; choosing one opens it at the article's page
     * (pageIndices parallel to paperCatalogIds).
     */
    public static void showPaperCatalogSelection(Context context, NavigationController navigationController,
                                                 Ident32[] paperCatalogIds, int[] pageIndices, String articleName) {
        Intent intent = new Intent(context, PaperCatalogCatalogSelectionViewController.class);
        intent.putExtra(PaperCatalogCatalogSelectionViewController.PAPER_CATALOG_IDS, paperCatalogIds);
        // pageIndices needs one entry per id, in the same order. Extras are left out when null, so
        // the selection screen sees them as absent.
        if (pageIndices != null) {
            intent.putExtra(PaperCatalogCatalogSelectionViewController.PAGE_INDEXES, pageIndices);
        }
        if (articleName != null) {
            intent.putExtra(PaperCatalogCatalogSelectionViewController.ARTICLE_NAME, articleName);
        }
        // Every selection screen gets a new default availability strategy; callers cannot choose a
        // different one.
        intent.putExtra(PaperCatalogCatalogSelectionViewController.AVAILABILITY_Strategy, new PaperCatalogAvailabilityStrategy());
        // Pushed onto the given navigation stack; the context is used only to build the intent.
        navigationController.addViewController(intent);
    }
}
