/*
 * Keeps one observer attached to at most one observable at a time. Each swap detaches the observer
 * from the current observable and from its substitution notifications, stores the new observable,
 * runs an optional setter, and then attaches the observer to the new one. The swapper registers
 * itself as a substitution listener on observables that implement Substitutable, so when one of
 * them is replaced, the observer moves to the replacement without being notified.
 */
package com.pelmeria.android.ifxcore.util;

import com.pelmeria.android.ifxcore.model.ModelObservable;

/**
 * Allows to dis- and reconnect Observers with ModelObservable's, also
 * when the latter get substituted, using a SubstitutionListener.
 */
public class ObservableSwapper<M extends ModelObservable<O>, O>
	implements Substitutable.SubstitutionListener<M>
{
	private M _observable;
	private final O _observer;
	
	public
	<P extends O>
	ObservableSwapper(P observerParameter)
	{
		_observer = observerParameter;
	}
	
	@Override
	public void
	onSubstitutedBy(M newObservable)
	{
		swapWithoutNotifying(newObservable);
	}
	
	public void
	swapWithoutNotifying(M newObservable)
	{
		swap(newObservable, false, null);
	}
	
	public void
	swapWithoutNotifying(M newObservable, Runnable setter)
	{
		swap(newObservable, false, setter);
	}
	
	public void
	swapAndNotify(M newObservable)
	{
		swap(newObservable, true, null);
	}
	
	public void
	swapAndNotify(M newObservable, Runnable setter)
	{
		swap(newObservable, true, setter);
	}
	
	public M
	get()
	{
		return _observable;
	}

	public boolean
	needsSwapping(M observable)
	{
		return _observable != observable;
	}
	
	private void
	swap(M candidate, boolean notifyImmediately, Runnable setter)
	{
		// The check compares by identity, so swapping to the same instance does nothing, and
		// swapping to null detaches the observer without attaching it anywhere.
		if (needsSwapping(candidate)) {
			if (_observable != null) {
				_observable.removeObserver(_observer);
				removeSubstitutionListener(_observable);
			}
			_observable = candidate;
			// The setter runs after the field is updated but before re-attaching, so get() already
			// returns the new observable inside the setter, and any immediate notification comes
			// after it.
			if (setter != null)
				setter.run();
			if (_observable != null) {
				addSubstitutionListener(_observable);
				_observable.addObserver(_observer, notifyImmediately);
			}
		}
	}
	
	private void
	addSubstitutionListener(M observable)
	{
		// Only observables that implement Substitutable get a substitution listener; others are
		// just observed.
		if (observable instanceof Substitutable<?>)
			((Substitutable<M>)observable).addSubstitutionListener(this);
	}
	
	private void
	removeSubstitutionListener(M observable)
	{
		if (observable instanceof Substitutable<?>)
			((Substitutable<M>)observable).removeSubstitutionListener(this);
	}
}
