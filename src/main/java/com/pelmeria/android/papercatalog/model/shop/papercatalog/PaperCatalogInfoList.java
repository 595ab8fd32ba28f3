/*
 * Wraps the model manager's list of every paper catalog info model and passes its changes on to
 * typed observers. The constructor gets the list from the app-wide manager and registers itself as
 * that list's observer. Each list update calls notifyObservers, which calls back notifyObserver
 * for each registered observer. The lookup methods scan the same live model list, so their results
 * match whatever the manager holds at call time.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

/**
 * Model for the list of all paper catalogs information
 *
 */
public class PaperCatalogInfoList implements ResourceModelList.Observer, Observable.Notifier<PaperCatalogInfoListObserver> {

    private Observable<PaperCatalogInfoListObserver> _observable;
    private ResourceModelList<PaperCatalogInfo> _models;

    public PaperCatalogInfoList() {
        App app = App.getInstance();
        ResourceModelManager manager = app.getResourceModelManager();

        _observable = new Observable<PaperCatalogInfoListObserver>(this);
        _models = manager.getAllModels(ResourceId.PAPER_CATALOG_INFO);
        _models.addObserver(this);
    }

    @Override
    public void notifyObserver(PaperCatalogInfoListObserver observer, int flags, Object userdata) {
        // The list is read again on every notification, so each observer gets the current contents
        // rather than a snapshot taken at registration; flags and userdata are ignored.
        observer.onPaperCatalogInfosUpdated(getPaperCatalogInfos());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Any change to the underlying list, whatever its kind, reaches observers as the same
        // update with flags 0.
        _observable.notifyObservers(0);
    }

    public void addObserver(PaperCatalogInfoListObserver observer, boolean updateImmediately) {
        _observable.addObserver(observer);
        if (updateImmediately) {
            // Only the newly added observer is called here, so existing observers are not notified
            // again just because another one subscribed.
            _observable.notifyObserver(observer, 0);
        }
    }

    public void deleteAll() {
        _models.deleteAll();
    }

    /**
     * Does a linear scan and returns the first info whose id equals the argument, or null if none
     * matches; identifier must be non-null because equals is called on it.
     */
    public PaperCatalogInfo getPaperCatalogInfo(Ident32 identifier) {
        for (PaperCatalogInfo paperCatalogInfo : getPaperCatalogInfos()) {
            if (identifier.equals(paperCatalogInfo.getPaperCatalogInfoId())) {
                return paperCatalogInfo;
            }
        }
        return null;
    }

    public List<PaperCatalogInfo> getPaperCatalogInfos() {
        return _models.getModels();
    }

    public void removeObserver(PaperCatalogInfoListObserver observer) {
        _observable.removeObserver(observer);
    }

}
