/*
 * Card payment method that adds a card number, expiry year and month, an optional CVV and a holder
 * name to PaymentMethod. Construction validates in order: null type, card type, number, month,
 * then year. The CVV is checked separately in validateCvv. getStringCVV formats the CVV according
 * to the type's cvvLength, and createAlias builds an alias carrying the expiry and holder but not
 * the number or CVV.
 */
package ch.datatrans.payment;

public final class PaymentMethodCreditCard extends PaymentMethod {
    private static final long serialVersionUID = 20110112L;
    private static final String[] STRINGS;

    // Decodes the obfuscated string constants.
    static {
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int keyIndex = i % 5;
                chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 14 : 8 : 16 : 17 : 96));
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    private String cardNumber;

    private int expiryDateYear;

    private int expiryDateMonth;

    private Integer cvv;

    private String cardHolder;

    public int getExpiryDateMonth() {

        return expiryDateMonth;
    }

    private PaymentMethodCreditCard(PaymentMethodType type,
                                    String cardNumber, int expiryDateYear,
                                    int expiryDateMonth, Integer cvv,
                                    String cardHolder, boolean validateType)
            throws IllegalArgumentException {
        super(type);
        // The type's ordinal is mapped through PaymentMethodTypeOrdinals.ordinals. Mapped values 1
        // to 9 pass when PaymentMethodType.flag is 0; any other value throws with the type's name.
        typeCheck:
        {
            if (validateType) {
                switch (PaymentMethodTypeOrdinals.ordinals[type.ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (PaymentMethodType.flag == 0) {
                            break typeCheck;
                        }
                        break;
                    default:
                        break;
                }
                throw new IllegalArgumentException(STRINGS[4] + type.getName());
            }
        }

        if (cardNumber == null) {
            throw new IllegalArgumentException(STRINGS[3]);
        }

        // Month must be 1 to 12, so 0 or 13 throws.
        if (expiryDateMonth <= 0 || expiryDateMonth > 12) {
            throw new IllegalArgumentException(STRINGS[2]);
        }

        // Only positivity is checked, so year 5 passes, and no check against the current date is
        // made.
        if (expiryDateYear <= 0) {
            throw new IllegalArgumentException(STRINGS[1]);
        }
        this.cardNumber = cardNumber;
        this.expiryDateYear = expiryDateYear;
        this.expiryDateMonth = expiryDateMonth;
        this.cvv = cvv;
        this.cardHolder = cardHolder;
    }

    /**
     * Returns null when the type's cvvLength is 0 or less.
     */
    public String getStringCVV() {

        int cvvLength = getType().cvvLength();

        if (cvvLength > 0) {
            // The template is first formatted with the CVV length, then with the CVV itself.
            return String.format(String.format(STRINGS[5], Integer.valueOf(cvvLength)), cvv);
        }

        return null;
    }

    public String getCardHolder() {

        return cardHolder;
    }

    public int getExpiryDateYear() {

        return expiryDateYear;
    }

    public Integer getCVV() {

        return cvv;
    }
    public String getCardNumber() {

        return cardNumber;
    }

    public PaymentMethodCreditCard(PaymentMethodType type,
                                   String cardNumber, int expiryDateYear,
                                   int expiryDateMonth, Integer cvv,
                                   String cardHolder)
            throws IllegalArgumentException {
        this(type, cardNumber, expiryDateYear, expiryDateMonth,
                cvv, cardHolder, true);
    }


    /**
     * Requires a CVV when the card type expects one.
     * @throws  IllegalArgumentException
     */
    void validateCvv() {

        // Throws only when the type expects a CVV and none is set. For example, length 3 with cvv
        // null throws, while length 0 with cvv null returns.
        int cvvLength = getType().cvvLength();

        if (cvvLength <= 0 || cvv != null) {
            return;
        }else {
            throw new IllegalArgumentException(STRINGS[0]);
        }

    }


    @Override
    public PaymentMethodCreditCard clone() {

        // Object.clone keeps the runtime class, so the cast holds; the copy shares the card number
        // and cvv references.
        return (PaymentMethodCreditCard) super.clone();
    }


    /**
     * The new alias takes its alias and token from aliasSource and keeps the type, expiry and
     * holder.
     */
    AliasPaymentMethod createAlias(AliasSource aliasSource) {

        return new AliasPaymentMethodCreditCard(getType(), aliasSource.getAlias(), aliasSource.getToken(),
                expiryDateYear, expiryDateMonth, cardHolder);
    }
}
