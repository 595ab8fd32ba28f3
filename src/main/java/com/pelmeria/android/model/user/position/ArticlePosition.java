package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

import java.util.Objects;

/**
 * A semi abstract specialization of {@link Position} for positions that relate to an
 * {@link Article}. Provides the necessary functionality that connects positions with their
 * articles.
 */
public abstract class ArticlePosition extends Position implements ArticleObserver {
	
	/** Handles the syncing between an ArticlePosition and its Article. */
	private ObservableSwapper<Article.Observable, ArticleObserver> _observableSwapper =
			new ObservableSwapper<Article.Observable, ArticleObserver>(this);
	
	/** Article of this position. Set whenever the observed article is updated. */
	private Article _article;
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Article
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	/** Called whenever the associated article comes available or changes. */
	@Override
	public void onArticleUpdated(Article article) {
		// The cached article is replaced before observers are told, so any observer that reads
		// getArticle() during the notification sees the new article.
		_article = article;
		notifyObservers();
	}

	/** Called whenever the associated article becomes unavailable. */
	@Override
	public void onArticleUnavailable(Ident32 modelId, int errorCode, int requestId) {
		// Clearing the article makes isLocked() return false and gives maximumPerOrderRemaining()
		// a result of zero until an article arrives again.
		_article = null;
		notifyObservers();
	}
	
	
	@Override
	public boolean isLocked() {
		// Reads the cached article rather than loading it, so a position whose article has not
		// arrived yet counts as unlocked.
		Article article = getArticle();
		return (article != null && article.isLocked());
	}
	
	/** Gets the position's associated article's Observable. */
	public Article.Observable getArticleObservable() {
		// The article ID is read on every call, so a change made through setArticleId() is picked
		// up here the next time this method runs.
		Ident32 articleId = getArticleId();
		
		Article.Observable observable = _observableSwapper.get();

		// A new observable is loaded only when there is none yet or its article ID no longer
		// matches the current one; otherwise the existing one is reused.
		if (observable == null || Objects.equals(observable.getArticleId(), articleId) == false) {
			observable = Article.load(articleId);
			// Swapping moves this position's observer registration from the old observable to the
			// new one, so updates from the old article stop reaching this position.
			_observableSwapper.swapAndNotify(observable);
		}

		return observable;
	}

	/** Gets the position's associated article. It may be null! */
	public Article getArticle() {
		return _article;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////////////////////

	public ArticlePosition() {
		super();
	}

	/**
	 * A null resource is accepted and leaves the instance unset; the caller must set it before any
	 * getter that reads the instance is used.
	 */
	public ArticlePosition(com.pelmeria.android.resources.position.Position resourcePosition) {
		if (resourcePosition != null) {
			setInstance(resourcePosition);
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Abstract
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	/** Gets the ID of the position's article. */
	public abstract Ident32 getArticleId();

	/** Sets the ID of the position's article. */
	public abstract void setArticleId(Ident32 articleId);

}
