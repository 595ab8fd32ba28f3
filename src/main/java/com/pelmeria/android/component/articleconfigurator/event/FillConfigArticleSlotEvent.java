/*
 * Event pairing a chosen standard article with the slot of the configured position it should fill.
 * Both values are fixed at construction and read back through getters. The field type is
 * StandardArticle, so this event cannot carry a configurable article into a slot. toString lists
 * both values.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Fills a slot of the configured article with the chosen article.
 */
public class FillConfigArticleSlotEvent implements Event {

    private final StandardArticle _article;
    private final ConfigArticlePositionSlot _configArticlePositionSlot;

    public FillConfigArticleSlotEvent(StandardArticle article, ConfigArticlePositionSlot configArticlePositionSlot) {
        _article = article;
        _configArticlePositionSlot = configArticlePositionSlot;
    }

    public StandardArticle getArticle() {
        return _article;
    }

    public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
        return _configArticlePositionSlot;
    }

    @Override
    public String toString() {
        return "FillConfigArticleSlotEvent [_article=" + _article + ", _configArticlePositionSlot=" + _configArticlePositionSlot + "]";
    }
}
