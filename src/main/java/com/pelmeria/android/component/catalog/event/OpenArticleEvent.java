/*
 * Carries a request to open one article as a serializable, trackable event. Only the article id
 * and track context are written when it is serialized. The Article object is a transient cache
 * that getArticle fills from the id on demand, so an event read back from a stream loads the
 * article again on first access.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenArticleEvent implements TrackableEvent, Serializable
{
	private static final long serialVersionUID = 1L;

	private Ident32 _articleId;
	/**
	 * Transient, so it is null after deserialization and after the id-only constructor, which
	 * makes getArticle load it.
	 */
	private transient Article _article;
	
	/**
	 * Serialized with the event, so any context assigned here must be serializable or null.
	 */
	private TrackContext _trackContext = DefaultTrackContext.Assortment;

	public OpenArticleEvent(final Ident32 articleId)
	{
		_articleId = articleId;
	}
	
	public OpenArticleEvent(final Article article)
	{
		_article = article;
		_articleId = article.getArticleId();
	}

	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public String toString()
	{
		return "OpenArticleEvent [_articleId=" + _articleId + "]";
	}

	public Article getArticle()
	{
		if(_article == null)
		{
			_article = Article.loadSynchronously(_articleId);
		}
		
		return _article;
	}

	public Ident32 getArticleId()
	{
		return _articleId;
	}

	public void setArticle(Article article)
	{
		_article = article;
		_articleId = article.getArticleId();
	}
	
	private void readObject(ObjectInputStream s)
	    	throws IOException, ClassNotFoundException 
	{
		s.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream s)
    		throws IOException
    {
        s.defaultWriteObject();
    }
}
