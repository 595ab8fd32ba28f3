/*
 * Turns a click on a candidate article into a request to put that article into a configurator
 * slot. It pairs the clicked article with the slot fixed at construction in a
 * FillConfigArticleSlotEvent. The event goes to the event handler, which decides how the slot is
 * actually filled. The position argument takes no part in this.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;

public class SelectArticleButtonClickStrategy extends ArticleButtonClickStrategy {
    /**
     * Debug logging happens only when the app-wide App.LOG_DEBUG flag is set.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG && true;

    /************************************************************************************************/
    /*** MEMBER                                                                                   ***/
    /************************************************************************************************/

    private EventHandler _eventHandler;

    /**
     * The target slot; every click handled by this instance fills this same slot, whichever
     * article was clicked.
     */
    private ConfigArticlePositionSlot _slot;

    /************************************************************************************************/
    /*** CONSTRUCTORS                                                                             ***/
    /************************************************************************************************/

    public SelectArticleButtonClickStrategy(EventHandler eventHandler, ConfigArticlePositionSlot slot) {
        _eventHandler = eventHandler;
        _slot = slot;
    }

    /************************************************************************************************/
    /*** PUBLIC METHODS                                                                           ***/
    /************************************************************************************************/

    @Override
    public void onClick(Context context, Article article, Position position) {
        if(LOG_DEBUG) Log.d("IFXShop", "SelectArticleButtonClickStrategy.onClick(): article=" + article);


        // The cast requires the clicked article to be a StandardArticle; any other Article subtype
        // throws ClassCastException here before an event is created. A null article passes the
        // cast and reaches the event as null.
        FillConfigArticleSlotEvent fillSlotEvent = new FillConfigArticleSlotEvent((StandardArticle) article, _slot);
        // The handler receives both the chosen article and its target slot in one event, so it
        // needs no further state from this strategy.
        _eventHandler.handleEvent(fillSlotEvent);
    }

}
