/*
 * Wraps the detail record of one article, loaded through the app-wide resource model manager, and
 * relays its loading-state changes to ArticleDetailObserver instances. The static load methods ask
 * the manager for the model under the ARTICLE_DETAIL resource id and return its observable, which
 * is created lazily and shared by every add, remove and state-change call. Field getters read
 * straight from the resource object returned by getInstance. The inner Observable turns generic
 * update and unavailable notifications into the two article-specific observer callbacks.
 */
package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleDetailFields;
import com.pelmeria.android.resources.page.CellGroup;

public class ArticleDetail extends ResourceModel<com.pelmeria.android.resources.article.ArticleDetail>
                           implements ModelObservable<ArticleDetailObserver> {

    /**
     * Stays null until the first getObservable call; every later caller gets this same instance.
     */
    private Observable _observable;

    public ArticleDetail() {
    }

    public ArticleDetail(int articleId) {
        // Unlike the no-argument constructor, this one binds the model to its id and to the shared
        // manager at construction time.
        super(6, new Ident32(articleId), App.getInstance().getResourceModelManager());
    }

    // /////////////////////////////////////////
    // ResourceModel Impl
    // /////////////////////////////////////////

    @Override
    protected void onStateChanged(ResourceModelState loadingState) {
        // Every state change reported by the base class is forwarded, not only the available one.
        // Calling getObservable here creates the observable even if no one has subscribed yet.
        getObservable().notifyOnStateChanged(loadingState);
    }


    public static Observable load(Ident32 articleId) {
        // The cast relies on the manager returning an ArticleDetail for ARTICLE_DETAIL; any other
        // model type would throw ClassCastException here.
        ArticleDetail model = (ArticleDetail)App.getInstance().getResourceModelManager().getModel(ResourceId.ARTICLE_DETAIL, articleId);
        return model.getObservable();
    }

    public static Observable load(Ident32 articleId, ArticleDetailObserver observer) {
        Observable observable = load(articleId);
        // Passing true asks for notification right away, so the new observer learns the current
        // state instead of waiting for the next change.
        observable.addObserver(observer, true);
        return observable;
    }

    @Override
    public void addObserver(ArticleDetailObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public Ident32 getArticleId() {
        // Throws ClassCastException if the stored id is an Ident other than Ident32.
        return (Ident32)getId();
    }

    /**
     * This getter and the ones below delegate to the resource object from getInstance and return
     * its values unchanged.
     */
    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    public ArticleDetailFields getFields() {
        return getInstance().getFields();
    }

    public Ident32[] getImageIds() {
        return getInstance().getImageIds();
    }
    
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public String getUrl() {
        return getInstance().getUrl();
    }

    @Override
    public void removeObserver(ArticleDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    // /////////////////////////////////////////
    // Inner Classes
    // /////////////////////////////////////////
    public class Observable extends ResourceModelObservable<ArticleDetail, ArticleDetailObserver> {
        /**
         * Declared as a non-static inner class, so each instance also holds a reference to its
         * enclosing ArticleDetail besides the owner passed in.
         */
        public Observable(ArticleDetail owner) {
            super(owner);
        }

        @Override
        public void notifyModelUpdated(ArticleDetailObserver observer, ArticleDetail model) {
            observer.onArticleDetailUpdated(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleDetailObserver observer, Ident id, int loadingStatus, int loadingFailedReason) {
            // The generic Ident is narrowed to Ident32 for the observer, under the same assumption
            // as getArticleId.
            observer.onArticleDetailUnavailable((Ident32)id, loadingStatus, loadingFailedReason);
        }
    }
}
