package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;

/**
 * Adds an article directly to the basket.
 * Warning: This strategy always adds a new position. If the user should only have 1 position of each article than you should use
 * an AddToBasketDialogStrategy or at least AddOrEditPositionStrategy.
 */
public class AddToBasketStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {
        App app = App.getInstance();

        // Defaults to one quantity step; a given position's quantity takes precedence.
        int qty = article.getQuantityStep();
        if (position != null) {
            qty = position.getQuantity();
        }
        Position tempPos = ListUtil.addToBasket(article, qty);
        // On a null result the add failed, and nothing is shown or tracked.
        if (tempPos != null) {
            // add was successful
            showAddedToBasketToast(context, tempPos.getQuantity());
            app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, article.getArticleId(), Integer.valueOf(1));
        }
    }
}
