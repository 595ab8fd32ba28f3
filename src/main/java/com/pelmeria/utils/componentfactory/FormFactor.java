package com.pelmeria.utils.componentfactory;

/**
 * The device form factor a product is registered for; UNSPECIFIED fits any.
 */
public enum FormFactor {
	/**
	 * The default of Product.formFactor, so plain registrations serve phones and tablets.
	 */
	UNSPECIFIED,
	PHONE,
	TABLET
}
