package ch.datatrans.payment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A payment method registered under an alias on the payment server, so it can be paid with again
 * without entering its data. toJson/fromJson keep it (with its subclass) as a JSON string.
 */
public class AliasPaymentMethod extends PaymentMethod {

	private static final long serialVersionUID = 1L;

	/**
	 * These keys are the stored format, so renaming them makes fromJson return null for text
	 * already written.
	 */
	static final String KEY_KIND = "kind";
	static final String KEY_TYPE = "paymentMethod";
	static final String KEY_ALIAS = "alias";

	private final String alias;

	public AliasPaymentMethod(PaymentMethodType type, String alias) {
		super(type);
		// Null is refused here, so toJson always writes an alias that fromJson can read back.
		if (alias == null) {
			throw new IllegalArgumentException("alias is required");
		}
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public String toJson() {
		JsonObject json = new JsonObject();
		json.addProperty(KEY_KIND, getClass().getSimpleName());
		// The type is stored by enum name (e.g. "VISA"), not by identifier, so renaming a constant
		// breaks stored text.
		json.addProperty(KEY_TYPE, getType().name());
		json.addProperty(KEY_ALIAS, alias);
		// Subclass fields go in after the base keys, and a subclass key with the same name
		// replaces the base one.
		fillJson(json);
		return json.toString();
	}

	/**
	 * Subclasses add their own fields.
	 */
	void fillJson(JsonObject json) {
	}

	/**
	 * @return the alias payment method written by toJson, or null when the text is not one.
	 */
	public static AliasPaymentMethod fromJson(String text) {
		// Any RuntimeException gives null instead of an exception: text that is not a JSON object,
		// a missing type or alias, an unknown enum name or a non-number expiry.
		try {
			JsonObject json = JsonParser.parseString(text).getAsJsonObject();
			PaymentMethodType type = PaymentMethodType.valueOf(json.get(KEY_TYPE).getAsString());
			String alias = json.get(KEY_ALIAS).getAsString();
			String kind = json.has(KEY_KIND) ? json.get(KEY_KIND).getAsString() : "";
			// Only the credit card kind is rebuilt as its subclass; every other kind, or none,
			// comes back as a plain AliasPaymentMethod with type and alias.
			if (AliasPaymentMethodCreditCard.class.getSimpleName().equals(kind)) {
				return new AliasPaymentMethodCreditCard(type, alias, getInt(json, "expiryDateMonth"), getInt(json, "expiryDateYear"),
						getString(json, "cardHolder"), getString(json, "maskedCardNumber"));
			}
			return new AliasPaymentMethod(type, alias);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Missing and JSON null both give null.
	 */
	static Integer getInt(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : null;
	}

	static String getString(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
	}
}
