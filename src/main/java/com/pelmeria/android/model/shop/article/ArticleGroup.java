/*
 * Abstract observable model for a group of articles loaded from the LIST_ARTICLE_GROUP resource.
 * Subclasses decide how member articles are found by implementing loadArticles, which fills a
 * ResourceModelEntityList. That list is created on the first getArticleList call and, once it
 * exists, refilled each time the model reports an available state. Observers live in a lazily
 * created Observable, reached through the static load methods or the instance add and remove
 * methods, and each state change reaches them after the article list refresh has been started.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleGroupFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArticleGroup
extends ResourceModel<com.pelmeria.android.resources.article.ArticleGroup>
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	/**
	 * While true, an available group leaves the article list unbuilt until getArticleList is
	 * called; when false, onStateChanged builds it as soon as the group becomes available.
	 */
	private static boolean LAZY_LOADING = true;

	private ResourceModelEntityList<Article> _articleList;
	private Observable _observable;

	public static class Observable
	extends ResourceModelObservable<ArticleGroup, ArticleGroupObserver>
	{
		public Observable(ArticleGroup articleGroup) {
			super(articleGroup);
		}

		@Override
		public void notifyModelUnavailable(ArticleGroupObserver observer, Ident id,
			int reasonIndex, int reasonConstant)
		{
			observer.onArticleGroupUnavailable((Ident32) id, reasonIndex, reasonConstant);
		}

		@Override
		public void notifyModelUpdated(ArticleGroupObserver observer,
			ArticleGroup articleGroup)
		{
			observer.onArticleGroupUpdated(articleGroup);
		}
	}

	@Override
	public com.pelmeria.android.resources.article.ArticleGroup getInstance() {
		return super.getInstance();
	}

	public static Observable load(Ident32 articleGroupId) {
		ArticleGroup articleGroup = (ArticleGroup)
			App.getInstance().getResourceModelManager().getModel(ResourceId.LIST_ARTICLE_GROUP, articleGroupId);
		return articleGroup.getObservable();
	}

	/**
	 * Registers with applicableOnly true and, unlike Article.load with an observer, returns the
	 * Observable so the caller can remove the observer later.
	 */
	public static Observable load(Ident32 articleGroupId, ArticleGroupObserver observer) {
		Observable observable = load(articleGroupId);
		observable.addObserver(observer, true);
		return observable;
	}

	public static List<Observable> load(Ident32[] idx) {
		ArrayList<Observable> list = new ArrayList<Observable>();
		for (ArticleGroup ag : loadInternal(idx).getModels()) {
			list.add(ag.getObservable());
		}

		return list;
	}

	private static ResourceModelsLoad<ArticleGroup> loadInternal(Ident32[] idx) {
		return App.getInstance().getResourceModelManager().getModels(ResourceId.LIST_ARTICLE_GROUP, Arrays.asList(idx));
	}

	public void addObserver(ArticleGroupObserver observer, boolean applicableOnly) {
		getObservable().addObserver(observer, applicableOnly);
	}

	/**
	 * The first call creates the list and starts loadArticles on it, so the returned list may
	 * still be empty while a subclass fills it asynchronously, as the search-based group does.
	 */
	public ResourceModelEntityList<Article> getArticleList() {
		if (_articleList == null) {
			_articleList = new ResourceModelEntityList<Article>();
			loadArticles(_articleList);
		}

		return _articleList;
	}

	public ArticleGroupFields getFields() {
		return getInstance().getFields();
	}

	public String getName() {
		return getInstance().getName();
	}

	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}

		return _observable;
	}

	public void removeObserver(ArticleGroupObserver observer) {
		getObservable().removeObserver(observer);
	}

	protected abstract void loadArticles(ResourceModelEntityList<Article> list);

	/**
	 * Article loading is kicked off before observers are notified, so observers reacting to an
	 * available state already have a list whose reload has begun. With LAZY_LOADING true and no
	 * list built yet, nothing is loaded here.
	 */
	@Override
	protected void onStateChanged(ResourceModelState state) {
		if (state.isAvailable()) {
			if (_articleList == null && !LAZY_LOADING) {
				getArticleList();
			}
			else if (_articleList != null) {
				loadArticles(_articleList);
			}
		}

		getObservable().notifyOnStateChanged(state);
	}
}
