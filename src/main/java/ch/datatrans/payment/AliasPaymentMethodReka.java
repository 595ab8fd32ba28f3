/*
 * Alias of a card of type REKA, with its expiry month, year and holder kept exactly as given,
 * nulls included. fillJson adds these three fields to the alias JSON.
 */
package ch.datatrans.payment;

import com.google.gson.JsonObject;

/**
 * A Reka card registered under an alias, with its expiry date and holder.
 */
public class AliasPaymentMethodReka extends AliasPaymentMethod {

	private static final long serialVersionUID = 1L;

	/**
	 * The dates stay Integer, so null means unknown instead of 0.
	 */
	private final Integer expiryDateMonth;
	private final Integer expiryDateYear;
	private final String cardHolder;

	public AliasPaymentMethodReka(String alias, Integer expiryDateMonth, Integer expiryDateYear, String cardHolder) {
		super(PaymentMethodType.REKA, alias);
		this.expiryDateMonth = expiryDateMonth;
		this.expiryDateYear = expiryDateYear;
		this.cardHolder = cardHolder;
	}

	public Integer getExpiryDateMonth() {
		return expiryDateMonth;
	}

	public Integer getExpiryDateYear() {
		return expiryDateYear;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	@Override
	void fillJson(JsonObject json) {
		// Any null date or holder is written as JSON null.
		json.addProperty("expiryDateMonth", expiryDateMonth);
		json.addProperty("expiryDateYear", expiryDateYear);
		json.addProperty("cardHolder", cardHolder);
	}
}
