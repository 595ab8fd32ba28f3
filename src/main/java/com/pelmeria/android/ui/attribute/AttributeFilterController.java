/*
 * Contract for a controller that drives one attribute filter row. It is initialized with an
 * activity, an event handler, the attribute and, in the longer form, a search model. It exposes
 * the row as a ComponentUI, reports updates to an optional observer, and can enable, disable or
 * reset the row.
 */
package com.pelmeria.android.ui.attribute;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AttributeFilterController {
    void init(ActivityBase activity, EventHandler eventHandler, Attribute attribute, boolean showSelectionAsTitle);

    void init(ActivityBase activity, EventHandler eventHandler, AttributeSearchModel
            attributeSearchModel, Attribute attribute, boolean showSelectionAsTitle);

    void setAttributeObserver(AttributeObserver attributeObserver);

    ComponentUI getAttributeFilter();

    void setEnabled(boolean enabled);

    Attribute getAttribute();

    void reset();
}
