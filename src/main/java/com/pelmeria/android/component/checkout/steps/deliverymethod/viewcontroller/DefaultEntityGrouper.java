package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.group.Grouper;

/**
 * Splits entities into two groups: 0 for the default entity and 1 for all others.
 */
public class DefaultEntityGrouper<Model extends ResourceModel<?>> implements Grouper<Integer, Model> {
    /**
     * Holds the default entity id.
     */
    private Ident _defaultEntityId;
    
    /**
     * Constructor for an entity grouper.
     * 
     * @param defaultEntityId Map the entity id to the group id 0 otherwise 1.
     */
    public DefaultEntityGrouper(Ident defaultEntityId) {
        _defaultEntityId = defaultEntityId;
    }

    @Override
    public Integer getGroupId(Model t) {
        // A null default id puts every entity in group 1. Matching uses equals on the model id.
        return (_defaultEntityId != null && _defaultEntityId.equals(t.getId())) ? 0 : 1;
    }
}
