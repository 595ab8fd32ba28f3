package ch.datatrans.payment;

import java.util.Map;

/**
 * Extra data of a Byjuno (invoice) payment: the customer's id and type and the payment method
 * (invoice or instalments) the merchant offers.
 */
public class ByjunoPaymentInfo {
    private final String customerId;
    private final String customerType;
    private final String paymentMethod;

    public ByjunoPaymentInfo(String customerId, String customerType, String paymentMethod) {
        this.customerId = customerId;
        this.customerType = customerType;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Null fields are left out, and the payment method goes under "intrumPaymentMethod".
     * Protected, so a subclass can add its own keys.
     */
    protected void fillParameters(Map<String, String> parameters) {
        putIfPresent(parameters, "uppCustomerId", customerId);
        putIfPresent(parameters, "uppCustomerType", customerType);
        putIfPresent(parameters, "intrumPaymentMethod", paymentMethod);
    }

    private void putIfPresent(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
