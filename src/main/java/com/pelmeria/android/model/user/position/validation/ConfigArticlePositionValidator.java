/*
 * Validates a position built from a config article by chaining observers. The position hands over
 * its article observable, and the article must be a ConfigArticle with the position's slot count.
 * Only then are per-slot validators created, and their combined result becomes this validator's
 * result. Each result goes both to this validator's observers and onto the position. Subscriptions
 * ask for the current state at once, so validation can start inside the constructor.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class ConfigArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator, ValidationObserver
{
	private Article.Observable _articlObservable;
	private ConfigArticlePosition _position;
	private PositionSlotValidatorList _positionSlotValidatorList;
	private PositionValidatorObservable _observable = new PositionValidatorObservable();
	private PositionValidity _validity;
	
	
	
	public ConfigArticlePositionValidator(ConfigArticlePosition position)
	{
		setPosition(position);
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
		Log.w("IFXShop", "Invalid position " + _position.getId() + ": " + "config article could not be loaded");
		// Writes INVALID straight to the position without setValidity, so _validity and this
		// validator's observers keep their previous state.
		_position.setValidity(PositionValidity.INVALID);
	}
	
	
	
	@Override
	public void onArticleUpdated(Article article)
	{
		PositionValidity validity = PositionValidity.VALID;
		
		if (!(article instanceof ConfigArticle))
		{
			Log.w("IFXShop", "Invalid position " + _position.getId() + ": " + "not a config article");
			validity = PositionValidity.INVALID;
		}
		else if (((ConfigArticle)article).getSlotCount() != _position.getSlotCount())
		{
			Log.w("IFXShop", "Invalid position " + _position.getId() + ": " + "wrong slot count");
			validity = PositionValidity.INVALID;
		}
		
		// Only a matching config article passes validation on to the slot list; with the flag
		// true, an already combined slot result arrives at once through onValidationChanged.
		if (validity == PositionValidity.VALID)
		{
			_positionSlotValidatorList.setPositionSlots(_position.getSlots());
			_positionSlotValidatorList.addObserver(this, true);
		}
		else
		{
			// Detaching from the slot list keeps a later slot result from overwriting the INVALID
			// decided here.
			_positionSlotValidatorList.removeObserver(this);
			setValidity(validity);
		}
	}
	
	
	
	@Override
	public void onPositionUnavailable(Ident positionId, int errcode, int subcode)
	{
	}
	
	
	
	@Override
	public void onPositionUpdated(Position position)
	{
		setConfigArticle(((ConfigArticlePosition)position).getArticleObservable());
	}
	
	
	
	@Override
	public void onValidationChanged(PositionValidity validity)
	{
		setValidity(validity);
	}
	
	
	
	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	
	
	
	
	
	
	public void setPosition(ConfigArticlePosition position)
	{
		// Resetting to null makes the next setValidity notify even if the value equals the
		// previous position's.
		_validity = null;
		_position = position;
		_positionSlotValidatorList = new PositionSlotValidatorList();
		// Subscribing comes last because the immediate callback runs onPositionUpdated and then
		// onArticleUpdated, which read _position and _positionSlotValidatorList.
		position.addObserver(this, true);
	}
	
	
	
	
	
	private void setConfigArticle(Article.Observable articleObservable)
	{
		if (_articlObservable != null)
		{
			// Drops the previous article subscription so an article observable the position no
			// longer uses stops calling onArticleUpdated.
			_articlObservable.removeObserver(this);
		}
		_articlObservable = articleObservable;
		articleObservable.addObserver(this, true);
	}
	
	
	
	private synchronized void setValidity(PositionValidity validity)
	{
		// Results are pushed only on change, so repeated slot callbacks with the same combined
		// value send nothing.
		if (validity != _validity)
		{
			_validity = validity;
			_observable.notifyObservers(validity);
			_position.setValidity(validity);
		}
	}
}
