package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;

/**
 * Told when the content a department list shows has changed (e.g. after a filter search).
 */
public interface DepartmentSearchResultListener {

    /**
     * Receives the new entity list together with the controller that now manages it.
     */
    void onContentUpdated(EntityList<ResourceModel<?>> contentModel, ModelListController contentModelController);
}
