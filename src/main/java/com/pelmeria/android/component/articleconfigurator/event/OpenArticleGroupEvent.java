/*
 * Event carrying the article group to open together with the slot being filled. Because the slot
 * travels along, the article later chosen in that group can be placed into the same slot. Both
 * values are fixed at construction, and toString lists both.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Opens the articles of a group, to choose the one that fills the slot.
 */
public class OpenArticleGroupEvent implements Event {

    private final ArticleGroup _articleGroup;
    private final ConfigArticlePositionSlot _configArticlePositionSlot;

    public OpenArticleGroupEvent(ArticleGroup articleGroup, ConfigArticlePositionSlot configArticlePositionSlot) {
        _articleGroup = articleGroup;
        _configArticlePositionSlot = configArticlePositionSlot;
    }

    public ArticleGroup getArticleGroup() {
        return _articleGroup;
    }

    public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
        return _configArticlePositionSlot;
    }

    @Override
    public String toString() {
        return "OpenArticleGroupEvent [_articleGroup=" + _articleGroup + ", _configArticlePositionSlot=" + _configArticlePositionSlot + "]";
    }
}
