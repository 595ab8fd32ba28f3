/*
 * Domain qualifier that identifies a user domain by a customer number and ship-to pair, exposed as
 * the components customerNo and shipTo. The static helpers turn the current user domain key's
 * qualifier, or any given qualifier, into this type. A null input gives null. An existing instance
 * is returned as is. Any other qualifier is rebuilt from its two component values.
 */
package com.pelmeria.sonepar.ca.component.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.AbstractDomainQualifier;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.service.core.CoreService;

public class CAAccountDomainQualifier extends AbstractDomainQualifier {
	public static final String CUSTOMER_NUMBER_COMPONENT = "customerNo";
	public static final String SHIP_TO_COMPONENT = "shipTo";
	private final String _customerNumber;
	private final String _shipTo;

	public CAAccountDomainQualifier(String customerNumber, String shipTo) {
		_customerNumber = customerNumber;
		_shipTo = shipTo;
	}

	@Nullable
	public static CAAccountDomainQualifier withUserDomainQualifier() {
		// Null when there is no user domain key or the key holds no qualifier; the account switch
		// process uses that null to detect an unqualified user domain.
		return withDomainKey(CoreService.getUserDomainKey());
	}

	@Nullable
	public static CAAccountDomainQualifier withDomainKey(@Nullable DomainKey domainKey) {
		if (domainKey == null) {
			return null;
		}
		DomainQualifier domainQualifier = domainKey.getDomainQualifier();
		if (domainQualifier == null) {
			return null;
		}
		return withDomainQualifier(domainQualifier);
	}

	@Nullable
	public static CAAccountDomainQualifier withDomainQualifier(@Nullable DomainQualifier qualifier) {
		if (qualifier == null) {
			return null;
		}
		if (qualifier instanceof CAAccountDomainQualifier) {
			// Already the right type, so the same object is returned.
			return (CAAccountDomainQualifier) qualifier;
		}

		final String customerNumber = qualifier.getValueForComponent(CAAccountDomainQualifier.CUSTOMER_NUMBER_COMPONENT);
		final String shipTo = qualifier.getValueForComponent(CAAccountDomainQualifier.SHIP_TO_COMPONENT);
		if (customerNumber == null || shipTo == null) {
			// Both components must be present; a qualifier lacking customerNo or shipTo throws
			// here rather than returning null.
			throw new IllegalArgumentException("Given domain qualifier does not match the supported structure");
		}
		return new CAAccountDomainQualifier(customerNumber, shipTo);
	}

	@Override
	public String getValueForComponent(@NonNull String component) {
		switch (component) {
			case CUSTOMER_NUMBER_COMPONENT: return _customerNumber;
			case SHIP_TO_COMPONENT: return _shipTo;
			// Unknown component names give null.
			default: return null;
		}
	}

	@Override
	public String[] getComponents() {
		return new String[] { CUSTOMER_NUMBER_COMPONENT, SHIP_TO_COMPONENT };
	}

	@Override
	public String toString() {
		// For example, customer 1001 and ship-to 02 print as [ CAAccountDomainQualifier | Customer
		// Number: 1001, Ship To: 02 ].
		return "[ "+ CAAccountDomainQualifier.class.getSimpleName() +" | Customer Number: "+ _customerNumber +", Ship To: "+ _shipTo +" ]";
	}

	public String getCustomerNumber() {
		return _customerNumber;
	}

	public String getShipTo() {
		return _shipTo;
	}
}
