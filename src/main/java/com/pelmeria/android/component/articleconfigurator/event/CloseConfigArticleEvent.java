/*
 * Event without data that asks to close the configurator; toString returns only its name.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;

/**
 * Closes the article configurator.
 */
public class CloseConfigArticleEvent implements Event {

    public CloseConfigArticleEvent() {
    }

    @Override
    public String toString() {
        return "CloseConfigArticleEvent";
    }
}
