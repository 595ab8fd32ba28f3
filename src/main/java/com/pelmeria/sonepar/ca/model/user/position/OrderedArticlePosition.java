/*
 * Article position that adds the times-ordered count, read from its resource instance.
 */
package com.pelmeria.sonepar.ca.model.user.position;

import com.pelmeria.android.model.user.position.StandardArticlePosition;

public class OrderedArticlePosition extends StandardArticlePosition {

    /**
     * This narrowing cast throws ClassCastException for an instance of any other type.
     */
    @Override
    protected com.pelmeria.sonepar.ca.resources.position.OrderedArticlePosition getInstance() {
        return (com.pelmeria.sonepar.ca.resources.position.OrderedArticlePosition) super.getInstance();
    }

    public int getTimesOrdered() {
        return getInstance().getTimesOrdered();
    }
}
