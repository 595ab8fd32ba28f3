package ch.datatrans.payment;

/**
 * Payment methods of the payment page, each with the identifier the payment server uses. The first
 * nine are credit cards (see PaymentMethodTypeOrdinals), which take a CVV of cvvLength digits.
 */
public enum PaymentMethodType {
	/**
	 * The credit cards must stay first and end with UATP, because isCreditCard and
	 * PaymentMethodTypeOrdinals compare ordinals.
	 */
	VISA("VIS", "Visa", 3),
	MASTERCARD("ECA", "Mastercard", 3),
	AMEX("AMX", "American Express", 4),
	DISCOVER("DIS", "Discover", 3),
	DINERS("DIN", "Diners Club", 3),
	JCB("JCB", "JCB", 3),
	MAESTRO("MAU", "Maestro", 0),
	CHINA_UNION_PAY("CUP", "China UnionPay", 3),
	UATP("UAP", "UATP", 0),
	PFCARD("PFC", "PostFinance Card", 0),
	/**
	 * PFCARD, POSTFINANCE_CARD and PFC share identifier "PFC", so fromIdentifier("PFC") always
	 * returns PFCARD, the first of them.
	 */
	POSTFINANCE_CARD("PFC", "PostFinance Card", 0),
	PFC("PFC", "PostFinance Card", 0),
	PAYPAL("PAP", "PayPal", 0),
	ELV("ELV", "ELV", 0),
	REKA("REK", "Reka", 0),
	KLA("KLN", "Klarna", 0),
	MPO("MPO", "Manor MyOne", 0),
	BYJUNO("INT", "Byjuno", 0),
	POWERPAY("MFX", "Powerpay", 0),
	SWISSBILLING("SWB", "SwissBilling", 0),
	SWISSPASS("SWP", "SwissPass", 0),
	GOOGLE_PAY("PAY", "Google Pay", 0),
	SAMSUNG_PAY("SAM", "Samsung Pay", 0),
	MELRIVEL("MLV", "Melrivel", 0);

	/**
	 * Branch flags of the obfuscated SDK code; they stay 0.
	 */
	public static int flag;
	public static int controlFlag;
	public static int flowFlag;

	private final String identifier;
	private final String name;
	private final int cvvLength;

	PaymentMethodType(String identifier, String name, int cvvLength) {
		this.identifier = identifier;
		this.name = name;
		this.cvvLength = cvvLength;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	public int cvvLength() {
		return cvvLength;
	}

	public boolean isCreditCard() {
		// UATP has ordinal 8, so ordinals 0 to 8, VISA through UATP, are the nine card types.
		return ordinal() <= UATP.ordinal();
	}

	/**
	 * @return the first type with this identifier, or null.
	 */
	public static PaymentMethodType fromIdentifier(String identifier) {
		for (PaymentMethodType type : values()) {
			// Case-insensitive, so "vis" gives VISA.
			if (type.identifier.equalsIgnoreCase(identifier == null ? "" : identifier)) {
				return type;
			}
		}
		// An identifier that matches no constant gives null.
		return null;
	}

	/**
	 * Payment method codes of results are the identifiers.
	 */
	public static PaymentMethodType fromCode(String code) {
		return fromIdentifier(code);
	}
}
