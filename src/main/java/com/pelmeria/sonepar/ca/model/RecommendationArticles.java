/*
 * Holds the recommended article ids for one article, keyed by that article's id, and lets views
 * watch it. load looks up the model in the app's resource model manager and returns its
 * observable. Observers added there hear of state changes through onStateChanged. They receive
 * either the updated model or, when it is unavailable, the id with response and error codes.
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

import java.util.List;

public class RecommendationArticles extends ResourceModel<com.pelmeria.sonepar.ca.resources.RecommendationArticles>
        implements ModelObservable<RecommendationArticlesObserver> {

    /**
     * Created lazily by getObservable; every observer call goes through it.
     */
    private RecommendationArticles.Observable _observable;

    @Override
    public com.pelmeria.sonepar.ca.resources.RecommendationArticles getInstance() {
        return super.getInstance();
    }

    @Override
    public void addObserver(RecommendationArticlesObserver observer, boolean isSticky) {
        getObservable().addObserver(observer, isSticky);
    }

    @Override
    public void removeObserver(RecommendationArticlesObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 articleId) {
        // The model id is the article id, so getArticleId later returns the same value passed
        // here.
        RecommendationArticles recommendationArticles = (RecommendationArticles) App.getInstance().getResourceModelManager().getModel(SOCAResourceId.RECOMMENDATION_ARTICLES, articleId);
        return recommendationArticles.getObservable();
    }

    public Ident32 getArticleId() {
        return (Ident32) getId();
    }

    public List<Ident32> getArticleIds() {
        return getInstance().getArticleIds();
    }

    public RecommendationArticles.Observable getObservable() {
        // Created on the first call and kept, so all callers share one observable for this model.
        if (_observable == null) {
            _observable = new RecommendationArticles.Observable(this);
        }
        return _observable;
    }

    public static class Observable extends ResourceModelObservable<RecommendationArticles, RecommendationArticlesObserver> {

        public Observable(RecommendationArticles recommendationArticles) {
            super(recommendationArticles);
        }

        @Override
        protected void notifyModelUnavailable(RecommendationArticlesObserver observer, Ident modelId, int responseCode, int errorCode) {
            // The cast matches the Ident32 id that load uses.
            observer.onRecommendationArticlesUnavailable((Ident32) modelId, responseCode, errorCode);
        }

        @Override
        protected void notifyModelUpdated(RecommendationArticlesObserver observer, RecommendationArticles model) {
            observer.onRecommendationArticlesUpdated(model);
        }
    }
}
