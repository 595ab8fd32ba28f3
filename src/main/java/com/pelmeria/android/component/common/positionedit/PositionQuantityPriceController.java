package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.ViewGroup;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows quantity, unit and total price of a position being edited. init must run first.
 */
@ProductId
public interface PositionQuantityPriceController {

    void init(Context context);

    /**
     * The root view to place in the edit screen; only available after init.
     */
    ViewGroup getView();

    void setArticle(Article.Observable articleObservable);

    /**
     * Takes an observable so that later price updates can reach the view.
     */
    void setPrice(Price.Observable priceObservable);

    void setQuantity(Quantity quantity);
}
