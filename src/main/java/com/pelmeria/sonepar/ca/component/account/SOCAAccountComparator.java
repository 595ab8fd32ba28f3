/*
 * Orders accounts by customer number, and by ship-to when customer numbers are equal.
 */
package com.pelmeria.sonepar.ca.component.account;

import com.pelmeria.sonepar.ca.model.CAAccount;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares CAAccount objects.
 */
public class SOCAAccountComparator implements Comparator<CAAccount> {
	private final Collator _collator;

	/**
	 * Creates a new instance of {@link SOCAAccountComparator}.
	 */
	public SOCAAccountComparator() {
		_collator = Collator.getInstance();
		// SECONDARY strength makes case differences compare equal while accent differences still
		// count, so "ab" and "AB" compare as 0.
		_collator.setStrength(Collator.SECONDARY);
	}

	@Override
	public int compare(CAAccount lhs, CAAccount rhs) {
		int result = compare(lhs.getCustomerNo(), rhs.getCustomerNo());
		if (result == 0) {
			// Ship-to decides only when the customer numbers tie under the collator.
			result = compare(lhs.getShipTo(), rhs.getShipTo());
		}
		return result;
	}

	private int compare(String lhs, String rhs) {
		return _collator.compare(lhs, rhs);
	}
}
