/*
 * Immutable event that carries an attribute search model and one attribute of it.
 * AttributeListView raises it on a tap. The tablet side-pane navigation answers it by pushing an
 * EditFilterViewController for that model and attribute.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

/**
 * An attribute of the model is to be edited; without an attribute, the search text.
 */
public class EditFilterEvent implements Event {
    private final AttributeSearchModel _attributeSearchModel;
    private final Attribute _attribute;

    public EditFilterEvent(AttributeSearchModel attributeSearchModel, Attribute attribute) {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    public Attribute getAttribute() {
        return _attribute;
    }
}
