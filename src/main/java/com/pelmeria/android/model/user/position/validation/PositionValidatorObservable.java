/*
 * Adapts the generic observable to validation observers. notifyObservers passes the validity as
 * the argument, and the notifier casts it back and hands it to each observer.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * Tells validation observers a new validity.
 */
public class PositionValidatorObservable extends Observable<ValidationObserver>
{
	public PositionValidatorObservable()
	{
		super(new Notifier<ValidationObserver>()
		{
			@Override
			public void notifyObserver(ValidationObserver observer, int what, Object arg)
			{
				observer.onValidationChanged((PositionValidity) arg);
			}
		});
	}

	public void notifyObservers(PositionValidity validity)
	{
		notifyObservers(0, validity);
	}
}
