package com.pelmeria.android.model.user.position.validation;

/**
 * Works out and follows the validity of a position.
 */
public interface PositionValidator
{
	void addObserver(ValidationObserver observer, boolean notifyCurrent);

	void removeObserver(ValidationObserver observer);

	/**
	 * The validity as last worked out; observers are told of later changes.
	 */
	PositionValidity getValidity();
}
