/*
 * Turns a click on an article shown in a configurator slot into a request to edit that slot. The
 * strategy is built with an event handler and the slot it belongs to. Each click sends an
 * EditConfigArticleSlotEvent carrying that stored slot. Whatever listens on the handler decides
 * what editing the slot means.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;

public class EditSlotArticleButtonClickStrategy extends ArticleButtonClickStrategy {
    /**
     * Debug logging happens only when the app-wide App.LOG_DEBUG flag is set.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG && true;

    /************************************************************************************************/
    /*** MEMBER                                                                                   ***/
    /************************************************************************************************/

    private EventHandler _eventHandler;

    /**
     * Fixed at construction, so one strategy instance always refers to the same slot, whichever
     * article row it is attached to.
     */
    private ConfigArticlePositionSlot _slot;

    /************************************************************************************************/
    /*** CONSTRUCTORS                                                                             ***/
    /************************************************************************************************/

    public EditSlotArticleButtonClickStrategy(EventHandler eventHandler, ConfigArticlePositionSlot slot) {
        _eventHandler = eventHandler;
        _slot = slot;
    }

    /************************************************************************************************/
    /*** PUBLIC METHODS                                                                           ***/
    /************************************************************************************************/

    @Override
    public void onClick(Context context, Article article, Position position) {
        // The concatenation calls the article's toString; a null article is printed as "null"
        // rather than failing.
        if(LOG_DEBUG) Log.d("IFXShop", "EditSlotArticleButtonClickStrategy.onClick(): article=" + article);
        // The event carries the slot given at construction, not the clicked article or position,
        // so the receiver works only from the slot.
        EditConfigArticleSlotEvent editConfigArticleSlotEvent = new EditConfigArticleSlotEvent(_slot);
        // Dispatch is synchronous from this method's point of view: it returns as soon as the
        // handler call returns.
        _eventHandler.handleEvent(editConfigArticleSlotEvent);
    }

}
