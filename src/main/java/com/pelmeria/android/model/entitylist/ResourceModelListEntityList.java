/*
 * Mirrors a ResourceModelList into the EntityList pipeline, so each update of the model list
 * becomes the source that is filtered, sorted and sent to observers. The model list is either
 * passed in or looked up by model type from the app's resource model manager. Setting entities
 * directly throws, so the model list is the only source.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;

import java.util.List;

public class ResourceModelListEntityList<T extends ResourceModel<?>>
        extends EntityList<T>
        implements ResourceModelList.Observer {
    private ResourceModelList<T> _modelList;

    public ResourceModelListEntityList(ResourceModelList<T> modelList) {
        setResourceModelList(modelList);
    }

    @SuppressWarnings("unchecked")
    public ResourceModelListEntityList(int modelType) {
        setResourceModelList((ResourceModelList<T>)
                App.getInstance().getResourceModelManager().getAllModels(modelType));
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Calls the superclass directly to get past the override below; that path forces a
        // notification on every model list update.
        super.setEntities((List<T>) modelList.getModels());
    }

    @Override
    public void setEntities(List<T> entities) {
        throw new RuntimeException("Setting entities is not supported");
    }

    protected ResourceModelList<T> getResourceModelList() {
        return _modelList;
    }

    private void setResourceModelList(ResourceModelList<T> modelList) {
        _modelList = modelList;
        // Updates then arrive through onModelListUpdated.
        modelList.addObserver(this, true);
    }
}
