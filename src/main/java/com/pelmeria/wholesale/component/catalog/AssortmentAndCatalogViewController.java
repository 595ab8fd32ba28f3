package com.pelmeria.wholesale.component.catalog;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen with the shop's assortment ("app catalogs") and its paper catalogs ("PDF catalogs"),
 * one of them shown at a time.
 */
@ProductId
public interface AssortmentAndCatalogViewController extends ViewController {

    /**
     * Both only select a tab; neither rebuilds the tab contents.
     */
    void showPdfCatalogs();

    void showAppCatalogs();
}
