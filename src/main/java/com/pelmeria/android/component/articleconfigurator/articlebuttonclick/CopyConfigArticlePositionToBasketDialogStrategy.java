/*
 * Handles a click on a configured article's position by offering to copy that position into the
 * basket. It first checks how much of the per-order maximum the position still allows. When some
 * remains, a dialog from the factory-created PositionDialogFactory performs the copy. The dialog's
 * callback then closes the configurator through the event handler and shows a confirmation toast.
 * Otherwise the limit dialog appears instead.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class CopyConfigArticlePositionToBasketDialogStrategy extends ArticleButtonClickStrategy {
    /**
     * Receives the close event once the copy dialog reports success.
     */
    private EventHandler _eventHandler;

    /************************************************************************************************/
    /*** CONSTRUCTORS                                                                             ***/
    /************************************************************************************************/

    public CopyConfigArticlePositionToBasketDialogStrategy(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    /************************************************************************************************/
    /*** PUBLIC METHODS                                                                           ***/
    /************************************************************************************************/

    @Override
    public void onClick(Context context, Article article, Position position) {
        // Only a strictly positive remainder opens the copy dialog. A remainder of 0 or less goes
        // straight to the limit dialog, so no copy can start once the per-order maximum is used
        // up.
        if (position.maximumPerOrderRemaining() > 0) {
            // The tracking category and context are inherited from the base strategy. The lambda
            // runs only when the dialog completes, and it receives the position that the dialog
            // hands back.
            Factory.instance.create(PositionDialogFactory.class, context).showCopyToBasketDialog(context, position, _trackCategory, _trackContext, dialogPosition -> {
                CloseConfigArticleEvent configArticleEvent = new CloseConfigArticleEvent();
                // Sending the close event before the toast dismisses the configurator as soon as
                // the copy succeeds.
                _eventHandler.handleEvent(configArticleEvent);
                // The toast uses the quantity of the position returned by the dialog, not the
                // quantity of the clicked position.
                showAddedToBasketToast(context, dialogPosition.getQuantity());
            });
        } else {
            showMaxPerOrderReachedDialog(context);
        }
    }

}
