package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Opens the article groups of a slot of the configured article, to choose the article that fills it.
 */
public class EditConfigArticleSlotEvent implements Event {

    private final ConfigArticlePositionSlot _configArticlePositionSlot;

    public EditConfigArticleSlotEvent(ConfigArticlePositionSlot configArticlePositionSlot) {
        // Keeps the slot as given; unlike the open and edit events, this one carries no track
        // context.
        _configArticlePositionSlot = configArticlePositionSlot;
    }

    public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
        return _configArticlePositionSlot;
    }

    @Override
    public String toString() {
        return "EditConfigArticleSlotEvent [_configArticlePositionSlot=" + _configArticlePositionSlot + "]";
    }
}
