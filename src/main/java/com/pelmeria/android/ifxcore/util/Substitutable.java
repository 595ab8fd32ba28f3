package com.pelmeria.android.ifxcore.util;

/**
 * Implemented by observables that can be substituted by other observables;
 * registered listeners are told about the substitution.
 */
public interface Substitutable<S> {
	/**
	 * Receives the object that replaces the one it was registered with.
	 */
	public interface SubstitutionListener<S> {
		public void
		onSubstitutedBy(S substitution);
	}
	public void
	addSubstitutionListener(SubstitutionListener<S> substitutionListener);
	
	public void
	removeSubstitutionListener(SubstitutionListener<S> substitutionListener);
}
