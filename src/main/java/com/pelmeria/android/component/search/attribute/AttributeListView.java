/*
 * Shows the attributes of one attribute search model as a list. A tap on an attribute row becomes
 * an EditFilterEvent sent to the event handler given at construction. setAttributeSearchModel
 * feeds the adapter and also stores the model, so the click listener can put it in the event.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * Lists the attributes of an attribute search model; tapping one asks the event handler to edit
 * it (EditFilterEvent).
 */
public class AttributeListView extends ListView {
    /**
     * Created in the constructor and shared by setAdapter and the click listener, so taps are
     * resolved against the rows being shown.
     */
    private final AttributesAdapter _adapter;
    /**
     * Null until setAttributeSearchModel runs; a tap before that would send an event with a null
     * model.
     */
    private AttributeSearchModel _attributeSearchModel;

    public AttributeListView(Context context, EventHandler eventHandler) {
        super(context);
        _adapter = new AttributesAdapter(context);
        setAdapter(_adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            Object item = _adapter.getItem(position);
            // The instanceof check makes a tap on a row that does not hold an Attribute do
            // nothing.
            if (item instanceof Attribute) {
                eventHandler.handleEvent(new EditFilterEvent(_attributeSearchModel, (Attribute) item));
            }
        });
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        // Field and adapter are set together; changing only one would make taps report a model
        // other than the one listed.
        _attributeSearchModel = attributeSearchModel;
        _adapter.setAttributeSearchModel(attributeSearchModel);
    }
}
