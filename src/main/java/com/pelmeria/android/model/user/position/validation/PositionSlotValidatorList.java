/*
 * Combines the validity of all slots of one position into one result: one PositionSlotValidator
 * per slot is created once, and any change from any of them triggers a full recount.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

import java.util.ArrayList;
import java.util.List;

public class PositionSlotValidatorList implements PositionValidator, ValidationObserver
{
	private List<PositionSlotValidator> _slotValidators;
	private PositionValidatorObservable _observable = new PositionValidatorObservable();
	private PositionValidity _validity;
	
	
	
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
	public synchronized void onValidationChanged(PositionValidity validity)
	{
		boolean allValidated = true;
		boolean anyIncomplete = false;
		boolean anyInvalid = false;
		
		for (PositionSlotValidator validator : _slotValidators)
		{
			if ((validity = validator.getValidity()) == null)
			{
				allValidated = false;
				break;
			}
			
			switch (validity)
			{
			case INVALID:
				anyInvalid = true;
				break;
			case INCOMPLETE:
				anyIncomplete = true;
				break;
			default:
				break;
			}
		}
		
		if (allValidated)
		{
			if (anyInvalid)
			{
				setValidity(PositionValidity.INVALID);
			}
			else if (anyIncomplete)
			{
				setValidity(PositionValidity.INCOMPLETE);
			}
			else
			{
				setValidity(PositionValidity.VALID);
			}
		}
	}
	
	
	
	@Override
	public void removeObserver(ValidationObserver observer)
	{
		_observable.removeObserver(observer);
	}
	
	
	
	public void setPositionSlots(List<ConfigArticlePositionSlot> positionSlots)
	{
		// Only the first call builds validators; later calls are ignored.
		if (_slotValidators == null)
		{
			List<PositionSlotValidator> slotValidators = new ArrayList<PositionSlotValidator>();
			
			for (ConfigArticlePositionSlot slot : positionSlots)
			{
				slotValidators.add(new PositionSlotValidator(slot));
			}
			// The list is stored before subscribing because addObserver(this, true) can call
			// onValidationChanged at once, and that iterates _slotValidators.
			_slotValidators = slotValidators;
			
			for (PositionSlotValidator validator : slotValidators)
			{
				validator.addObserver(this, true);
			}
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
