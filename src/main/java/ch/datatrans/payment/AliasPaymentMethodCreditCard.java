/*
 * Alias of a credit card that also keeps its expiry date, holder and masked number. The public
 * constructor takes nullable Integer dates and stores a missing month or year as 0. fillJson adds
 * the four fields to the JSON that AliasPaymentMethod.toJson writes, under the keys its fromJson
 * reads back.
 */
package ch.datatrans.payment;

import com.google.gson.JsonObject;

/**
 * A credit card registered under an alias, with its expiry date, holder and masked number.
 */
public class AliasPaymentMethodCreditCard extends AliasPaymentMethod {

	private static final long serialVersionUID = 1L;

	private final int expiryDateMonth;
	private final int expiryDateYear;
	private final String cardHolder;
	private final String maskedCardNumber;

	public AliasPaymentMethodCreditCard(PaymentMethodType type, String alias, Integer expiryDateMonth, Integer expiryDateYear,
			String cardHolder, String maskedCardNumber) {
		super(type, alias);
		// A null month or year becomes 0, so a card read from JSON without these keys is written
		// back by toJson with 0 instead of null.
		this.expiryDateMonth = expiryDateMonth != null ? expiryDateMonth : 0;
		this.expiryDateYear = expiryDateYear != null ? expiryDateYear : 0;
		this.cardHolder = cardHolder;
		this.maskedCardNumber = maskedCardNumber;
	}

	/**
	 * Made from a card paid with: the token is the card's masked number.
	 */
	AliasPaymentMethodCreditCard(PaymentMethodType type, String alias, String token, int expiryDateYear, int expiryDateMonth, String cardHolder) {
		// The arguments are reordered: here the year comes before the month and the token goes
		// last as maskedCardNumber, so (type, alias, token, 2030, 7, holder) stores month 7 and
		// year 2030.
		this(type, alias, expiryDateMonth, expiryDateYear, cardHolder, token);
	}

	public int getExpiryDateMonth() {
		return expiryDateMonth;
	}

	public int getExpiryDateYear() {
		return expiryDateYear;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public String getMaskedCardNumber() {
		return maskedCardNumber;
	}

	@Override
	void fillJson(JsonObject json) {
		// Dates always go out as numbers, possibly 0; a null holder or number is added as JSON
		// null, which getString in fromJson reads back as null.
		json.addProperty("expiryDateMonth", expiryDateMonth);
		json.addProperty("expiryDateYear", expiryDateYear);
		json.addProperty("cardHolder", cardHolder);
		json.addProperty("maskedCardNumber", maskedCardNumber);
	}
}
