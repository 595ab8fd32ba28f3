/*
 * Handles an article-button click by opening the position edit dialog when the given position
 * still has room under its per-order maximum, and otherwise shows a plain alert with the
 * max-per-order message.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows a edit position to basket-dialog.
 */
public class EditPositionStrategy extends ArticleButtonClickStrategy {

    @Override
    public void onClick(Context context, Article article, Position position) {
        // The position is dereferenced directly, so callers must pass a non-null one. A remaining
        // count of zero or less takes the alert branch.
        if (position.maximumPerOrderRemaining() > 0) {
            Factory.instance.create(PositionDialogFactory.class, context).showPositionEditDialog(context, position, _trackCategory, _trackContext, null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.max_per_order_reached);
            builder.show();
        }
    }
}
