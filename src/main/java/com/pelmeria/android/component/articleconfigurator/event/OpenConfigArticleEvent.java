/*
 * Event carrying the configurable article for which a new position is configured. It also holds a
 * track context that can be set later. OpenConfigArticleStrategy sets that context from the
 * clicked button before handing the event on.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the article configurator for a new position of a configurable article.
 */
public class OpenConfigArticleEvent implements TrackableEvent {

    private final ConfigArticle _configArticle;
    /**
     * Not final: it stays null until setTrackContext is called.
     */
    private TrackContext _trackContext;

    public OpenConfigArticleEvent(ConfigArticle configArticle) {
        _configArticle = configArticle;
    }

    public ConfigArticle getConfigArticle() {
        return _configArticle;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public String toString() {
        return "OpenConfigArticleEvent [_configArticle=" + _configArticle + "]";
    }
}
