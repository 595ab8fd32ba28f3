/*
 * Holds one postal address and writes it into a request parameter map under a prefix the caller
 * chooses, leaving out each field that is null instead of sending it empty. fillMap and
 * appendParameters write the same entries. validate is called with the payment method that needs
 * the address and checks, through Guards, that all six fields are set; it does not look at their
 * content.
 */
package ch.datatrans.payment;

import net.valdelia.Guards;

import java.util.Map;

/**
 * Postal address of a customer or a shipping address; its parameters are named with a prefix
 * (prefix + "FirstName", ...).
 */
public class Address {
	private String firstName;
	private String lastName;
	private String street;
	private String zipCode;
	private String city;
	private String country;

	public Address(String firstName, String lastName, String street, String zipCode, String city, String country) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.street = street;
		this.zipCode = zipCode;
		this.city = city;
		this.country = country;
	}

	/**
	 * Delegates unchanged, so both entry points produce identical keys and values.
	 */
	void fillMap(Map<String, String> parameters, String prefix) {
		appendParameters(parameters, prefix);
	}

	/**
	 * With prefix "billing" the keys are "billingFirstName" up to "billingCountry"; Map.put
	 * replaces an existing entry of the same key, while a null field leaves any earlier entry in
	 * place.
	 */
	void appendParameters(Map<String, String> parameters, String prefix) {
		putIfPresent(parameters, prefix + "FirstName", firstName);
		putIfPresent(parameters, prefix + "LastName", lastName);
		putIfPresent(parameters, prefix + "Street", street);
		putIfPresent(parameters, prefix + "ZipCode", zipCode);
		putIfPresent(parameters, prefix + "City", city);
		putIfPresent(parameters, prefix + "Country", country);
	}

	/**
	 * The payment methods that need an address need all of its fields.
	 */
	void validate(PaymentMethodType paymentMethod) {
		// The simple class name is passed to each check, so a failure can name the type, the
		// missing field and the payment method together.
		String name = getClass().getSimpleName();
		Guards.checkNotNullWithType(firstName, name, "firstName", paymentMethod);
		Guards.checkNotNullWithType(lastName, name, "lastName", paymentMethod);
		Guards.checkNotNullWithType(street, name, "street", paymentMethod);
		Guards.checkNotNullWithType(zipCode, name, "zipCode", paymentMethod);
		Guards.checkNotNullWithType(city, name, "city", paymentMethod);
		Guards.checkNotNullWithType(country, name, "country", paymentMethod);
	}

	private void putIfPresent(Map<String, String> parameters, String key, String value) {
		if (value != null) {
			parameters.put(key, value);
		}
	}
}
