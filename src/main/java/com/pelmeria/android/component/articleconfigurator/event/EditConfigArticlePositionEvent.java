/*
 * Event carrying an existing configurable-article position for the configurator to edit. It also
 * holds a track context that can be set after construction. The position is fixed when the event
 * is built. The track context is the only mutable field, so a sender sets it before passing the
 * event to a handler.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the article configurator for an existing position of a configurable article.
 */
public class EditConfigArticlePositionEvent implements TrackableEvent {

    private final ConfigArticlePosition _configArticlePosition;
    /**
     * Not final: it stays null until setTrackContext is called.
     */
    private TrackContext _trackContext;

    public EditConfigArticlePositionEvent(ConfigArticlePosition configArticlePosition) {
        _configArticlePosition = configArticlePosition;
    }

    public ConfigArticlePosition getConfigArticlePosition() {
        return _configArticlePosition;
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
        return "EditConfigArticlePositionEvent [_configArticlePosition=" + _configArticlePosition + "]";
    }
}
