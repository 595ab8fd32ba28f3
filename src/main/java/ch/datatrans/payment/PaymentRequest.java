/*
 * Holds one payment request on top of the URL kept by RequestBody. The payment and alias method
 * are fixed at construction. The header map can be changed, and the redirect, receipt, order
 * number and transaction id values are filled in through setters.
 */
package ch.datatrans.payment;

import java.util.HashMap;
import java.util.Map;

class PaymentRequest extends RequestBody {
    private Map<String, String> headers;
    Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Stores the given map reference itself, so later changes by the caller show through
     * getHeaders. Passing null makes getHeaders return null.
     */
    void setHeaders(Map<String, String> map) {
        this.headers = map;
    }

    String getRedirectUrl() {
        return this.redirectUrl;
    }

    PaymentRequest(String url, Payment payment, AliasPaymentMethod aliasPaymentMethod) {
        super(url);
        this.payment = payment;
        this.aliasMethod = aliasPaymentMethod;
        // Starts as an empty HashMap, so getHeaders returns a usable map even if setHeaders is
        // never called.
        this.headers = new HashMap<String, String>();
    }

    void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    String getTransactionId() {
        return this.transactionId;
    }

    String getOrderNumber() {
        return this.orderNumber;
    }

    String getReceiptUrl() {
        return this.receiptUrl;
    }

    Payment getPayment() {
        return this.payment;
    }

    AliasPaymentMethod getAliasMethod() {
        return this.aliasMethod;
    }

    /**
     * These strings stay null until their setters are called.
     */
    private String redirectUrl;

    private String orderNumber;
    private String transactionId;
    private String receiptUrl;

    private Payment payment;
    private AliasPaymentMethod aliasMethod;
}
