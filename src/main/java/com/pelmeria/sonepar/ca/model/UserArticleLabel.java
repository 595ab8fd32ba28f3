/*
 * Stores a user's own text label for one article, keyed by the article id, and lets views observe
 * it. load returns the observable of the model held by the app's resource model manager. setLabel
 * changes only the wrapped resource; observers hear of the change once save runs, since save posts
 * a notification afterward. State changes from the model also reach observers through
 * onStateChanged.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;

public class UserArticleLabel extends ResourceModel<com.pelmeria.sonepar.ca.resources.UserArticleLabel>
        implements ModelObservable<UserArticleLabelObserver> {

    private Observable _observable;

    @Override
    public com.pelmeria.sonepar.ca.resources.UserArticleLabel getInstance() {
        return super.getInstance();
    }

    @Override
    public void addObserver(UserArticleLabelObserver observer, boolean isSticky) {
        getObservable().addObserver(observer, isSticky);
    }

    @Override
    public void removeObserver(UserArticleLabelObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    public void save() {
        // The notification is posted only after super.save returns; a label set without calling
        // save reaches no observer.
        super.save();
        getObservable().postNotifyObservers(0);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 articleId) {
        UserArticleLabel label = (UserArticleLabel) App.getInstance().getResourceModelManager().getModel(SOCAResourceId.USER_ARTICLE_LABEL, articleId);
        return label.getObservable();
    }

    public Ident32 getArticleId() {
        return (Ident32) getId();
    }

    public String getLabel() {
        return getInstance().getLabel();
    }

    /**
     * Changes only the wrapped resource; call save to store the label and notify observers.
     */
    public void setLabel(String label) {
        getInstance().setLabel(label);
    }

    public Observable getObservable() {
        // Created on first use and shared by addObserver, removeObserver, save and state changes.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public static class Observable extends ResourceModelObservable<UserArticleLabel, UserArticleLabelObserver> {

        public Observable(UserArticleLabel label) {
            super(label);
        }

        @Override
        protected void notifyModelUnavailable(UserArticleLabelObserver observer, Ident modelId, int responseCode, int errorCode) {
            // The cast matches the Ident32 article id that load uses.
            observer.onUserArticleLabelUnavailable((Ident32) modelId, responseCode, errorCode);
        }

        @Override
        protected void notifyModelUpdated(UserArticleLabelObserver observer, UserArticleLabel model) {
            observer.onUserArticleLabelUpdated(model);
        }
    }
}
