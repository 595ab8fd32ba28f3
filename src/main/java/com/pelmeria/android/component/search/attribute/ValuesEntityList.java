/*
 * Holds an attribute's values as an entity list. In auto-update mode it observes the attribute and
 * replaces its entities with the attribute's values on every update. Otherwise it copies the
 * values once and keeps only those that are selected or occur at least once.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.filter.Filter;

public class ValuesEntityList extends EntityList<Value> implements AttributeObserver
{
    private Attribute _attribute;

    public ValuesEntityList(ValuesAttribute attribute, boolean autoUpdate)
    {
        super();
        _attribute = attribute;
        if (autoUpdate) {
            attribute.addObserver(this, true);
        } else {
            setEntities(attribute.getValues());
            setFilter(new Filter<Value>()
            {
                @Override
                public boolean matches(Value entity)
                {
                    // Selected values stay listed even with zero occurrences, so a current
                    // selection can still be seen and cleared.
                    return entity.isSelected() || entity.getOccurrences() > 0;
                }
            });
        }
    }

    @Override
    public void onAttributeUpdated(Attribute attribute)
    {
        // The cast holds because the constructor registers this object only on a ValuesAttribute.
        ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
        setEntities(valuesAttribute.getValues());
    }
}
