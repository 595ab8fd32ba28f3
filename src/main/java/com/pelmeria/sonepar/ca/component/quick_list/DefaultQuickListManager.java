/*
 * Keeps the shared list of user article labels and relays its changes to registered quick-list
 * observers. The constructor fetches all models of the USER_ARTICLE_LABEL resource and subscribes
 * to that list. Any update to the list triggers notifyObservers, which calls back notifyObserver
 * once per observer with the current labels. Deletions go to the model list or the resource model
 * manager, and observers hear of them only through that update callback.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(
        productId = QuickListManager.class,
        path = "commerce/wholesale/ca",
        isSingleton = true)
public class DefaultQuickListManager implements
        QuickListManager,
        ResourceModelList.Observer,
        Observable.Notifier<QuickListObserver> {

    private ResourceModelList<UserArticleLabel> _modelList;
    private Observable<QuickListObserver> _observable;

    public DefaultQuickListManager() {
        _observable = new Observable<>(this);
        _modelList = App.getInstance().getResourceModelManager().getAllModels(SOCAResourceId.USER_ARTICLE_LABEL);
        _modelList.addObserver(this);
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> models) {
        // notifyObserver ignores its int and Object arguments and always sends the full current
        // list, so the 0 carries no meaning.
        _observable.notifyObservers(0);
    }

    @Override
    public void notifyObserver(QuickListObserver observer, int i, Object o) {
        observer.onQuickListManagerUpdated(getUserArticleLabels());
    }

    @Override
    public synchronized void addObserver(QuickListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        // With notifyNow true, the new observer gets the current labels at once instead of waiting
        // for the next list update.
        if (notifyNow) {
            observer.onQuickListManagerUpdated(getUserArticleLabels());
        }
    }

    @Override
    public void deleteAll() {
        _modelList.deleteAll();
    }

    @Override
    public synchronized void removeObserver(QuickListObserver observer) {
        _observable.removeObserver(observer);
    }

    @Override
    public void deleteUserArticleLabel(UserArticleLabel userArticleLabel) {
        App.getInstance().getResourceModelManager().deleteModel(userArticleLabel);
    }

    private List<UserArticleLabel> getUserArticleLabels() {
        return _modelList.getModels();
    }
}
