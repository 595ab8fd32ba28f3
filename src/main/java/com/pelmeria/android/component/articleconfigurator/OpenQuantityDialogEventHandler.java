/*
 * Sits in an event-handler chain. It intercepts OpenQuantityDialogEvent and passes every other
 * event to its parent. For a quantity event, it checks whether the basket already holds a position
 * with that id and whether the edited position differs from its original model, then opens one of
 * three dialogs with itself as listener. After a dialog saves, it raises CloseConfigArticleEvent,
 * which reaches the parent through the same forwarding path.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.QuantityPickerListener;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class OpenQuantityDialogEventHandler implements EventHandler, QuantityPickerListener
{
    private Context _context;
    private EventHandler _parentEventHandler;

    public OpenQuantityDialogEventHandler(Context context, EventHandler parentEventHandler) {

        _context = context;
        _parentEventHandler = parentEventHandler;
    }

    @Override
    public boolean handleEvent(Event event)
    {
        if (event instanceof OpenQuantityDialogEvent) {

            return handleOpenQuantityDialogEvent((OpenQuantityDialogEvent) event);
        }

        // This also forwards the CloseConfigArticleEvent raised in onPositionSaved.
        return _parentEventHandler.handleEvent(event);
    }

    @Override
    public void onPositionSaved(Position position)
    {
        CloseConfigArticleEvent event = new CloseConfigArticleEvent();
        // Routed through handleEvent so it falls through to the parent handler.
        handleEvent(event);
    }

    public Context getContext()
    {
        return _context;
    }

    private boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event)
    {
        Basket basket = App.getInstance().getBasket();

        Position position = event.getPosition();

        PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, _context);

        TrackContext context = event.getTrackContext();

        // Existence is decided only by looking up the position id in the basket.
        boolean exists =  basket.getPosition(position.getId()) != null;

        if (exists) {

            Position editModel = (Position) position.getOriginalModel();

            // A missing original model counts as modified. For example, an existing position with
            // a null original gets the add-or-replace dialog, while one equivalent to its original
            // gets the plain edit dialog.
            boolean isModified = editModel == null || !position.isEquivalent(editModel);

            if (isModified) {

                // Position exists and has been modified, show a dialog with add or replace option
                dialogFactory.showPositionAddOrReplaceDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, context, this);

            } else {

                // Position exists but was not modified, show the normal edit quantity position dialog
                dialogFactory.showPositionEditDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, context, this);
            }

        } else {

            // The position does not already exists, show a dialog with the add position option
            dialogFactory.showCopyToBasketDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, context, this);

        }

        // Once the event type matches, it is always reported as handled, whichever dialog was
        // shown.
        return true;
    }
}
