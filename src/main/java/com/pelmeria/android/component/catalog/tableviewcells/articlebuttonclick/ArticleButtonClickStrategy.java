/*
 * Base for article button clicks: it stores a tracking category and context for subclasses and
 * offers two shared feedback helpers, a short toast and a message dialog.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * What a click on an article button does. Subclasses implement onClick and track under the
 * category and context set through setTrackInfo.
 */
public abstract class ArticleButtonClickStrategy {

    /**
     * Both stay null until setTrackInfo runs, so a subclass that tracks before that call passes
     * null values to the tracker.
     */
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public abstract void onClick(Context context, Article article, Position position);

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    protected void showAddedToBasketToast(Context context, int quantity) {
        // The text is the quantity, a space, then the added_to_basket string; a quantity of 3
        // gives "3 " followed by that text.
        Toast.makeText(context, quantity + " " + context.getString(R.string.added_to_basket), Toast.LENGTH_SHORT).show();
    }

    protected void showMaxPerOrderReachedDialog(Context context) {
        // Only a message is set here, with no title or buttons, and the dialog is shown at once.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.max_per_order_reached);
        builder.show();
    }
}
