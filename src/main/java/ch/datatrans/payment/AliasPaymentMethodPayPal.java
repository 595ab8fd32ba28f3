package ch.datatrans.payment;

import com.google.gson.JsonObject;

/**
 * A PayPal account registered under an alias, with the name it is shown with.
 */
public class AliasPaymentMethodPayPal extends AliasPaymentMethod {

	private static final long serialVersionUID = 1L;

	private final String displayName;

	public AliasPaymentMethodPayPal(String alias, String displayName) {
		super(PaymentMethodType.PAYPAL, alias);
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	void fillJson(JsonObject json) {
		// A null display name is written as JSON null, and fromJson does not read this key back.
		json.addProperty("displayName", displayName);
	}
}
