/*
 * Judges one slot of a config article position and reports VALID, INCOMPLETE or INVALID to its
 * observers without writing to the position. It listens to the slot's owner and, once the owner's
 * article is known, to the article placed in the slot. An empty slot is judged by whether it is
 * optional, a filled slot by the type of its article. Each owner update re-reads the slot by
 * index, so the validator follows whichever slot object the owner holds there now.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class PositionSlotValidator implements PositionObserver, ArticleObserver, PositionValidator
{
	private Article.Observable _articlObservable;
	private PositionValidatorObservable _observable;
	private ConfigArticlePositionSlot _slot;
	private PositionValidity _validity;
	
	
	
	public PositionSlotValidator(ConfigArticlePositionSlot slot)
	{
		_slot = slot;
		_observable = new PositionValidatorObservable();
		
		// Subscribes with an immediate callback, so onPositionUpdated may already run during
		// construction.
		slot.getOwner().addObserver(this, true);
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
		else if (article instanceof ConfigArticle)
		{
			updateValidity();
		}
		else
		{
			setValidity(PositionValidity.INVALID);
		}
	}
	
	
	
	@Override
	public void onPositionUnavailable(Ident positionId, int errcode, int subcode)
	{
		updateValidity();
	}
	
	
	
	@Override
	public void onPositionUpdated(Position position)
	{
		ConfigArticlePosition configArticlePosition = (ConfigArticlePosition)position;
		
		if (configArticlePosition.getArticle() == null)
		{
			// While the owner's article is not loaded, the validator also listens to that article
			// observable; a ConfigArticle arriving there makes onArticleUpdated re-run
			// updateValidity.
			configArticlePosition.getArticleObservable().addObserver(this);
		}
		updateValidity();
	}
	
	
	
	private void updateValidity()
	{
		ConfigArticlePosition position = _slot.getOwner();
		ConfigArticlePositionSlot slot = position.getSlot(_slot.getIndex());
		
		// A missing slot and a not yet loaded owner article both take the else branch and give
		// INVALID until a later update checks again.
		if (slot != null && position.getArticle() != null)
		{
			ConfigArticleSlot articleSlot = slot.getConfigArticleSlot();
			
			if (slot.isEmpty())
			{
				// Clearing the subscription stops the article of a slot that was filled before
				// from reporting after the slot was emptied.
				setArticle(null);
				
				// For example, an empty optional slot gives VALID and an empty required slot gives
				// INCOMPLETE.
				if (articleSlot.isOptional())
				{
					setValidity(PositionValidity.VALID);
				}
				else
				{
					setValidity(PositionValidity.INCOMPLETE);
				}
			}
			else
			{
				// A filled slot's result comes later through onArticleUpdated: StandardArticle
				// gives VALID, and an unavailable article or any other type gives INVALID.
				setArticle(slot.getArticleObservable());
			}
		}
		else
		{
			Log.w("IFXShop", "Invalid position " + position.getId() + " slot " + _slot.getIndex() + ": slot is null");
			setValidity(PositionValidity.INVALID);
		}
	}
	
	
	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	
	
	
	
	private void setArticle(Article.Observable articlObservable)
	{
		// Returning on the same observable avoids resubscribing, which would repeat the immediate
		// callback on every owner update.
		if (articlObservable == _articlObservable)
		{
			return;
		}
		if (_articlObservable != null)
		{
			_articlObservable.removeObserver(this);
		}
		_articlObservable = articlObservable;
		
		if (articlObservable != null)
		{
			articlObservable.addObserver(this, true);
		}
	}
	
	
	private void setValidity(PositionValidity validity)
	{
		if (validity != _validity)
		{
			_validity = validity;
			_observable.notifyObservers(validity);
		}
	}
}
