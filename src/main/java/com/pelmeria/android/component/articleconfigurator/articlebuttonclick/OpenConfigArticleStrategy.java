/*
 * Click strategy for the button of a configurable article. It wraps the article in an
 * OpenConfigArticleEvent with the strategy's track context and passes it to the event handler
 * given at construction. The handler does the actual opening of the configurator.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.Position;

/**
 * Click strategy of a configurable article's button: opens the article configurator for it.
 */
public class OpenConfigArticleStrategy extends ArticleButtonClickStrategy {

    private EventHandler _eventHandler;

    public OpenConfigArticleStrategy(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void onClick(Context context, Article article, Position position) {
        // The cast requires the clicked article to be a ConfigArticle; any other article type
        // throws ClassCastException here.
        OpenConfigArticleEvent event = new OpenConfigArticleEvent((ConfigArticle) article);
        // _trackContext is inherited from ArticleButtonClickStrategy and copied into the event
        // before it is handled.
        event.setTrackContext(_trackContext);
        _eventHandler.handleEvent(event);
    }
}
