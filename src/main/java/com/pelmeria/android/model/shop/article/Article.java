/*
 * Wraps an article resource as an observable model. The static load methods fetch it from the
 * app's resource model manager and return its lazily created Observable, through which callers add
 * observers and start price, stock and detail loads. Getters read straight from the underlying
 * resource instance. Price and stock loaders are created on first use through the component
 * factory and kept per article. When the manager replaces the model, adoptObservers moves the
 * Observable and both loaders to the new instance, so existing observers keep receiving
 * notifications.
 */
package com.pelmeria.android.model.shop.article;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Article extends ResourceModel<com.pelmeria.android.resources.article.Article>
implements ModelObservable<ArticleObserver> {

	/**
	 * Observer registry bound to one Article; its load methods delegate to whichever Article it
	 * currently points at, and adoptObservers can repoint it, so holders of an Observable always
	 * reach the current model.
	 */
	public static class Observable
	extends ResourceModelObservable<Article, ArticleObserver> {
		public Observable(Article article) {
			super(article);
		}

		@Override
		public void notifyModelUnavailable(ArticleObserver observer, Ident id,
			int reasonIndex, int reasonConstant)
		{
			// The cast relies on article ids being Ident32, the same type the static load methods
			// take; any other Ident type would throw ClassCastException here.
			observer.onArticleUnavailable((Ident32) id, reasonIndex, reasonConstant);
		}

		@Override
		public void notifyModelUpdated(ArticleObserver observer,
			Article article)
		{
			observer.onArticleUpdated(article);
		}

		public Ident32 getArticleId() {
			return (Ident32) getId();
		}

		public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer) {
			return getUnsafeModel().loadArticleDetail(observer);
		}

		public Price.Observable loadPrice() {
			return getUnsafeModel().loadPrice();
		}

		public Price.Observable loadPrice(PriceObserver observer) {
			return getUnsafeModel().loadPrice(observer);
		}

		public Stock.Observable loadStock() {
			return getUnsafeModel().loadStock();
		}

		public Stock.Observable loadStock(StockObserver observer) {
			return getUnsafeModel().loadStock(observer);
		}
	}

	private PriceLoader _priceLoader;
	private Observable _observable;
	private StockLoader _stockLoader;

	/**
	 * Receives the model being replaced, takes over its Observable and points it at this instance,
	 * then reuses its loaders so a second loader is not built for the same article; a null loader
	 * there is simply created later on demand. Synchronized on the same monitor as the loader
	 * getters, so a getter cannot build a loader halfway through the takeover.
	 */
	@Override
	public synchronized void adoptObservers(ResourceModel<?> model) {
		super.adoptObservers(model);
		Article article = (Article) model;

		_observable = article.getObservable();
		_observable.setModel(this);

		_priceLoader = article._priceLoader;
		_stockLoader = article._stockLoader;
	}

	@Override
	public void addObserver(ArticleObserver observer, boolean applicableOnly) {
		getObservable().addObserver(observer, applicableOnly);
	}

	@Override
	public void removeObserver(ArticleObserver observer) {
		getObservable().removeObserver(observer);
	}

	@Override
	public com.pelmeria.android.resources.article.Article getInstance() {
		return super.getInstance();
	}

	/**
	 * Looks the model up through the resource model manager and hands back its Observable;
	 * observers added there are told about the model's later state changes through onStateChanged.
	 */
	public static Observable load(Ident32 articleId) {
		Article article = (Article) App.getInstance().getResourceModelManager().getModel(
			ResourceId.ARTICLE, articleId);
		return article.getObservable();
	}

	/**
	 * Registers with applicableOnly set to true and discards the Observable, so later removal goes
	 * through removeObserver on the model or its Observable.
	 */
	public static void load(Ident32 articleId, ArticleObserver observer) {
		load(articleId).addObserver(observer, true);
	}

	/**
	 * Requests every id in a single batch through loadInternal and returns one Observable per
	 * model, in the order the batch load yields them.
	 */
	public static List<Observable> load(Ident32[] idx) {
		ArrayList<Observable> observables = new ArrayList<Observable>();
		for (Article article : loadInternal(idx).getModels()) {
			observables.add(article.getObservable());
		}

		return observables;
	}

	public static Article loadSynchronously(final Ident32 articleId) {
		Article article = (Article) App.getInstance().getResourceModelManager().getModelSynchronously(
			ResourceId.ARTICLE, articleId);
		return article;
	}

	private static ResourceModelsLoad<Article> loadInternal(Ident32[] idx) {
		// Casting to Ident[] makes Arrays.asList produce a List<Ident> rather than a
		// List<Ident32>.
		return App.getInstance().getResourceModelManager().getModels(ResourceId.ARTICLE, Arrays.asList((Ident[]) idx));
	}

	public Ident32 getArticleId() {
		return (Ident32) getId();
	}

	public String getBaseUnit() {
		return getInstance().getBaseUnit();
	}

	public String getDescription() {
		return getInstance().getDescription();
	}

	public Ident32 getIconId() {
		return getInstance().getIconId();
	}

	public int getMaximumPerOrder() {
		return MaximumPerOrderUtil.fromRaw(getInstance().getMaximumPerOrder());
	}

	public String getName() {
		return getInstance().getName();
	}

	public String getNumber() {
		return getInstance().getNumber();
	}

	/**
	 * Created on first request; adoptObservers may instead set it to the Observable inherited from
	 * the replaced model, so one Observable instance outlives model replacement.
	 */
	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}

		return _observable;
	}

	public Ident32 getParentDepartmentId() {
		return getInstance().getParentDepartmentId();
	}

	public PaperCatalogReference[] getPaperCatalogReferences() {
		return getInstance().getPaperCatalogReferences();
	}

	public boolean isDiscontinued() {
		return getInstance().isDiscontinued();
	}

	/**
	 * Builds the loader once per article through the component factory, using the application's
	 * base context, and returns the same loader afterwards; synchronized so concurrent first calls
	 * create only one.
	 */
	public synchronized PriceLoader getPriceLoader() {
		if (_priceLoader == null) {
			App app = App.getInstance();
			Context context = app.getBaseContext();
			PriceLoaderFactory priceLoaderFactory =
				Factory.instance.create(PriceLoaderFactory.class, context);
			Ident32 articleId = getArticleId();
			_priceLoader = priceLoaderFactory.createPriceLoader(articleId);
		}

		return _priceLoader;
	}

	/**
	 * Taken from the sales unit's quantity, so a sales unit with quantity 6 gives a step of 6;
	 * getSalesUnit must not return null here.
	 */
	public int getQuantityStep() {
		return getSalesUnit().getQuantity();
	}

	public Unit getSalesUnit() {
		return getInstance().getSalesUnit();
	}

	/**
	 * Same build-once pattern as getPriceLoader, always using StockLoaderContext.DEFAULT.
	 */
	public synchronized StockLoader getStockLoader() {
		if (_stockLoader == null) {
			App app = App.getInstance();
			Context context = app.getBaseContext();
			StockLoaderFactory stockLoaderFactory =
				Factory.instance.create(StockLoaderFactory.class, context);
			Ident32 articleId = getArticleId();

			StockLoaderContext stockLoaderContext = StockLoaderContext.DEFAULT;
			_stockLoader = stockLoaderFactory.createStockLoader(articleId, stockLoaderContext);
		}

		return _stockLoader;
	}

	public boolean isLocked() {
		return getInstance().isLocked();
	}

	public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer) {
		return ArticleDetail.load(getArticleId(), observer);
	}

	/**
	 * Returns null rather than an Observable when the article has no icon id, and in that case the
	 * observer is never registered, so callers must check the result.
	 */
	public Icon.Observable loadIcon(ImageSize size, IconObserver observer) {
		com.pelmeria.android.resources.article.Article instance = getInstance();
		Ident32 iconId = instance.getIconId();

		return iconId == null ? null : Icon.load(iconId, size, observer);
	}

	/**
	 * Registration of the observer is left to the price loader, which returns the Observable it
	 * manages.
	 */
	public Price.Observable loadPrice(PriceObserver observer) {
		PriceLoader priceLoader = getPriceLoader();
		return priceLoader.loadPrice(observer);
	}

	public Price.Observable loadPrice() {
		return getPriceLoader().loadPrice();
	}

	/**
	 * Unlike loadPrice(observer), this variant registers the observer itself, with applicableOnly
	 * true, on the Observable the stock loader returns.
	 */
	public Stock.Observable loadStock(StockObserver observer) {
		Stock.Observable observable = getStockLoader().loadStock();
		observable.addObserver(observer, true);
		return observable;
	}

	public Stock.Observable loadStock() {
		return getStockLoader().loadStock();
	}

	/**
	 * Called by the base model on each state change; relays it to the observers registered on the
	 * Observable.
	 */
	@Override
	protected void onStateChanged(ResourceModelState state) {
		getObservable().notifyOnStateChanged(state);
	}
}
