/*
 * Holds the merchant, order, card-brand and custom-sheet settings of a payment request; the
 * Builder fills one instance through chained setters and build() returns that same instance, so
 * setters called afterwards still change it.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public class CustomSheetPaymentInfo {

    public enum PaymentProtocol {
        PROTOCOL_3DS
    }

    /**
     * Only two of the SDK's address options are defined in this stub.
     */
    public enum AddressInPaymentSheet {
        DO_NOT_SHOW,
        NEED_BILLING_AND_SHIPPING
    }

    private String merchantName;
    private String merchantId;
    private String orderNumber;
    private PaymentProtocol paymentProtocol;
    private AddressInPaymentSheet addressInPaymentSheet;
    private List<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
    private boolean cardHolderNameEnabled;
    private boolean recurringEnabled;
    private CustomSheet customSheet;

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<SpaySdk.Brand> getAllowedCardBrands() {
        return allowedCardBrands;
    }

    public CustomSheet getCustomSheet() {
        return customSheet;
    }

    public static class Builder {
        private final CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            info.merchantId = merchantId;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder setPaymentProtocol(PaymentProtocol paymentProtocol) {
            info.paymentProtocol = paymentProtocol;
            return this;
        }

        public Builder setAddressInPaymentSheet(AddressInPaymentSheet addressInPaymentSheet) {
            info.addressInPaymentSheet = addressInPaymentSheet;
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            info.allowedCardBrands = new ArrayList<>(brands);
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean enabled) {
            info.cardHolderNameEnabled = enabled;
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            info.recurringEnabled = enabled;
            return this;
        }

        public Builder setCustomSheet(CustomSheet customSheet) {
            info.customSheet = customSheet;
            return this;
        }

        public CustomSheetPaymentInfo build() {
            return info;
        }
    }
}
