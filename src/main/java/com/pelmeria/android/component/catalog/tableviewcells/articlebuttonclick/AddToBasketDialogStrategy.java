package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows an Add-Position to Basket-Dialog.
 */
public class AddToBasketDialogStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {
        // Needs room for at least one full quantity step; a smaller remainder counts as the
        // maximum being reached.
        if (ListUtil.availableQuantityBeforeMaxPerOrderReached(article) >= article.getQuantityStep()) {
            PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
            App app = App.getInstance();

            Position existingPos = null;
            // if the basket may only hold one position per article
            if (!app.getAddQuantityStrategy().hasMultiplePositionsPerReference()) {
                existingPos = app.getBasket().getPosition(article.getArticleId());
            }

            // if there is already a position for the item show the "edit position" dialog. Otherwise show "add position" dialog
            if (existingPos != null) {
                dialogFactory.showPositionEditDialog(context, existingPos, _trackCategory, _trackContext, null);
            } else {
                // The value -1 means no quantity was given.
                int qty = -1; // dialog uses its default value
                if (position != null) {
                    // set the given quantity
                    qty = position.getQuantity();
                }
                dialogFactory.showAddToBasketDialog(context, article, qty, _trackCategory, _trackContext, null);
            }
        } else {
            showMaxPerOrderReachedDialog(context);
        }
    }
}
