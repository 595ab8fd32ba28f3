/*
 * Extends the standard article position with a serialized count of how many times the article was
 * ordered.
 */
package com.pelmeria.sonepar.ca.resources.position;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.position.StandardArticlePosition;

public class OrderedArticlePosition extends StandardArticlePosition {

    public OrderedArticlePosition() {
        super();
    }

    @SerializableField(position = 0, type = 6)
    private int _timesOrdered;

    public int getTimesOrdered() {
        return _timesOrdered;
    }

    /**
     * Returns the constant 100 for every instance, replacing the inherited type value.
     */
    @Override
    public int getType() {
        return 100;
    }
}
