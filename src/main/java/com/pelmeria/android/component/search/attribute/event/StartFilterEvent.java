package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

/**
 * Filtering of a department started: the attribute list of the model is to be shown.
 */
public class StartFilterEvent implements Event {
    private final AttributeSearchModel _attributeSearchModel;

    /**
     * The model is kept as given; handlers read it back through the getter.
     */
    public StartFilterEvent(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }
}
