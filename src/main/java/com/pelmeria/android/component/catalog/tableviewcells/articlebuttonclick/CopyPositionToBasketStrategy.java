/*
 * On click, checks the position's remaining per-order allowance, copies it to the basket, confirms
 * with a toast of its quantity and tracks an ExportToBasket list event.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;

import java.util.Collections;

/**
 * Copies a position of a list into the basket, as it is (quantity included).
 */
public class CopyPositionToBasketStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {
        // Zero or less remaining means the order limit is reached, so the dialog is shown and
        // nothing is copied.
        if (position.maximumPerOrderRemaining() > 0) {
            // Only a successful copy shows the toast and is tracked; a false result ends without
            // feedback.
            if (ListUtil.copyToBasket(position)) {
                showAddedToBasketToast(context, position.getQuantity());
                // The single position is tracked as a one-element list under the category and
                // context from setTrackInfo.
                App.getInstance().getTracker().trackListEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, Collections.singletonList(position));
            }
        } else {
            showMaxPerOrderReachedDialog(context);
        }
    }
}
