/*
 * Turns a finished transaction's result into a stored-alias payment method object.
 * createAliasPaymentMethod looks up the payment method type from the result's code. It logs a
 * warning and returns null when the type is unknown or no alias came back. Otherwise it dispatches
 * to one builder per type. Types without their own builder fall to a default that picks a card or
 * plain alias by the type's credit-card flag. Each builder only reads fields from the result and
 * passes them to a constructor.
 */
package ch.datatrans.payment;

class AliasPaymentFactory {
    
    private static final String MESSAGE = decode("");
    
    static AliasPaymentMethod createAliasPaymentMethod(final TransactionResult result) {
        final PaymentMethodType paymentMethod = PaymentMethodType.fromIdentifier(result.getPaymentMethodCode());
        // Both checks are needed before the switch: switching on a null enum throws
        // NullPointerException, and every builder below passes the alias on. Callers must
        // therefore accept a null return.
        if (paymentMethod == null || result.getAlias() == null) {
            Logger.warning(MESSAGE);
            return null;
        }
        switch (paymentMethod) {
        case REKA:
            return createAliasPaymentMethodReka(result);
        case POSTFINANCE_CARD:
            return createAliasPaymentMethodPFCard(result, paymentMethod);
        case ELV:
            return createAliasPaymentMethodELV(result);
        case PAYPAL:
            return createAliasPaymentMethodPayPal(result);
        default:
            return createAliasPaymentMethodDefault(result, paymentMethod);
        }
    }
    
    private static AliasPaymentMethod createAliasPaymentMethodPFCard(final TransactionResult result, final PaymentMethodType paymentMethod) {
        // Only the expiry month is tested. With it, the PostFinance variant carries expiry and
        // holder. Without it, the result falls back to a plain alias of the same type.
        if (result.getExpiryMonth() != null) {
            return new AliasPaymentMethodPostFinanceCard(result.getAlias(), result.getExpiryMonth(),
                    result.getExpiryYear(), result.getCardHolder());
        }
        return new AliasPaymentMethod(paymentMethod, result.getAlias());
    }
    
    private static AliasPaymentMethod createAliasPaymentMethodPayPal(final TransactionResult result) {
        return new AliasPaymentMethodPayPal(result.getAlias(), result.getDisplayName());
    }
    
    private static AliasPaymentMethod createAliasPaymentMethodELV(final TransactionResult result) {
        return new AliasPaymentMethodELV(result.getAlias());
    }
    
    private static AliasPaymentMethod createAliasPaymentMethodDefault(final TransactionResult result, final PaymentMethodType paymentMethod) {
        if (paymentMethod.isCreditCard()) {
            // A missing masked number becomes an empty string, so the credit-card object is never
            // given null for it.
            final String cardNo = result.getMaskedCardNumber() == null ? "" : result.getMaskedCardNumber();
            return new AliasPaymentMethodCreditCard(paymentMethod, result.getAlias(), result.getExpiryMonth(), result.getExpiryYear(),
                    result.getCardHolder(), cardNo);
        }
        return new AliasPaymentMethod(paymentMethod, result.getAlias());
    }
    
    private static AliasPaymentMethod createAliasPaymentMethodReka(final TransactionResult result) {
        return new AliasPaymentMethodReka(result.getAlias(), result.getExpiryMonth(),
                result.getExpiryYear(), result.getCardHolder());
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // The mask repeats every five characters. For example, index 7 gives 7 % 5 = 2 and
            // mask 79, while index 9 gives 4 and takes the default 75. XOR is its own inverse, so
            // the same pattern both masks and unmasks.
            switch (index % 5) {
            case 0:
                mask = 90;
                break;
            case 1:
                mask = 65;
                break;
            case 2:
                mask = 79;
                break;
            case 3:
                mask = 60;
                break;
            default:
                mask = 75;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        // intern returns the pooled instance, so equal decoded values share one String object.
        return new String(chars).intern();
    }
    
}
