package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A special strategy which can be used if you want to add an article to a basket.
 * If the article-quantity in the basket is greater equal _directAddLimit (*qtyStep)
 * then an edit-dialog is offered. Otherwise the quantity is added to the basket.
 */
public class AddOrEditPositionStrategy extends ArticleButtonClickStrategy {

    /**
     * Number of quantity steps below which a click adds directly; e.g. limit 3 with qtyStep 5 adds
     * directly while the basket holds fewer than 15.
     */
    protected int _directAddLimit;

    public AddOrEditPositionStrategy(int directAddLimit) {
        this._directAddLimit = directAddLimit;
    }

    @Override
    public void onClick(Context context, Article article, Position position) {
        App app = App.getInstance();

        Ident32 articleId = article.getArticleId();
        int qtyStep = article.getQuantityStep();

        // get position from basket & compute quantity
        Position invoicePos = app.getBasket().getPosition(articleId);
        // A missing basket position counts as quantity 0, so the first click always adds directly.
        int invoicePosQty = 0;
        if (invoicePos != null) {
            invoicePosQty = invoicePos.getQuantity();
        }

        // check whether we show an edit-dialog or directly add the position to the basket
        if (invoicePos == null || invoicePosQty < _directAddLimit * qtyStep) {
            int qty = qtyStep;
            if (position != null) {
                // A given position overrides the default of one quantity step.
                qty = position.getQuantity();
            }
            Position tempPos = ListUtil.addToBasket(article, qty);
            // A null result means nothing was added, so no toast is shown and no event is tracked.
            if (tempPos != null) {
                // add was successful
                showAddedToBasketToast(context, tempPos.getQuantity());
                app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, article.getArticleId(), Integer.valueOf(1));
            }
        } else {
            // there is an existing qty >= _directAddLimit * qtyStep
            // -> show edit-dialog
            Factory.instance.create(PositionDialogFactory.class, context).showPositionEditDialog(context, invoicePos, _trackCategory, _trackContext, null);
        }
    }
}
