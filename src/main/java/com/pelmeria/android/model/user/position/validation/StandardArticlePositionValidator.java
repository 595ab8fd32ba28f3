/*
 * Validates a position that refers to a single standard article. It follows the position's article
 * observable and reports VALID when the loaded article is a StandardArticle. Any other article, or
 * one that cannot be loaded, gives INVALID. On a change only, the result goes to the position
 * first and then to this validator's observers.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

public class StandardArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator
{
	private Article.Observable _articlObservable;
	private PositionValidatorObservable _observable;
	private StandardArticlePosition _position;
	private PositionValidity _validity;
	
	
	
	public StandardArticlePositionValidator(StandardArticlePosition position)
	{
		_position = position;
		_observable = new PositionValidatorObservable();
		// The immediate callback can start validation inside the constructor, so _observable must
		// already exist here.
		position.addObserver(this, true);
	}
	
	
	
	@Override
	public void addObserver(ValidationObserver observer, boolean notifyCurrent)
	{
		_observable.addObserver(observer);
		
		if (notifyCurrent && _validity != null)
		{
			observer.onValidationChanged(_validity);
		}
	}
	
	
	@Override
	public PositionValidity getValidity()
	{
		return _validity;
	}
	
	
	
	@Override
	public void onArticleUnavailable(Ident32 articleId, int errcode, int subcode)
	{
		setValidity(PositionValidity.INVALID);
	}
	
	
	
	@Override
	public void onArticleUpdated(Article article)
	{
		if (article instanceof StandardArticle)
		{
			setValidity(PositionValidity.VALID);
		}
		else
		{
			setValidity(PositionValidity.INVALID);
		}
	}
	
	
	
	/**
	 * An unavailable position leaves the last validity unchanged.
	 */
	@Override
	public void onPositionUnavailable(Ident positionId, int errcode, int subcode)
	{
	}
	
	
	
	@Override
	public void onPositionUpdated(Position position)
	{
		setArticle(((StandardArticlePosition)position).getArticleObservable());
	}
	
	
	
	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	
	
	
	
	
	
	private void setArticle(Article.Observable articlObservable)
	{
		// Each position update swaps the article subscription so only the current article decides
		// the result.
		if (_articlObservable != null)
		{
			_articlObservable.removeObserver(this);
		}
		_articlObservable = articlObservable;
		articlObservable.addObserver(this, true);
	}
	
	
	
	private void setValidity(PositionValidity validity)
	{
		if (_validity != validity)
		{
			_validity = validity;
			_position.setValidity(validity);
			_observable.notifyObservers(validity);
		}
	}
}
