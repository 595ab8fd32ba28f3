/*
 * Sets up and starts an in-app payment through the Samsung Pay SDK with a custom sheet.
 * startPayment divides the payment amount by 100 and builds the payment info with an amount box
 * and the allowed card brands. It creates a PaymentManager from the stored context and partner
 * info, then hands the SDK a SamsungPayTransactionListener. That listener carries the same amount
 * and manager so later card changes can refresh the total. Brand mapping runs while the info is
 * built, so an unsupported network throws before the SDK is called.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the Samsung Pay UI.
 */
class SamsungPayLauncher {
    /**
     * Keeps input order and duplicates, and an empty list gives an empty list. Any type other than
     * the four cards throws IllegalArgumentException whose message puts the type between two
     * strings-table entries. A null element makes the enum switch throw NullPointerException.
     */
    static ArrayList<SpaySdk.Brand> mapBrands(List<PaymentMethodType> networks) {
        ArrayList<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
        for (PaymentMethodType type: networks) {
            switch (type) {
                case VISA:
                    allowedCardBrands.add(SpaySdk.Brand.VISA);
                    break;
                case MASTERCARD:
                    allowedCardBrands.add(SpaySdk.Brand.MASTERCARD);
                    break;
                case AMEX:
                    allowedCardBrands.add(SpaySdk.Brand.AMERICANEXPRESS);
                    break;
                case DISCOVER:
                    allowedCardBrands.add(SpaySdk.Brand.DISCOVER);
                    break;
                default:
                    throw new IllegalArgumentException(strings[3] + type + strings[2]);
            }
        }

        return allowedCardBrands;
    }

    private CustomSheetPaymentInfo buildPaymentInfo(Payment payment, double amount, SamsungPayConfig samsungPayConfig) {
        CustomSheet customSheet = new CustomSheet();
        // The amount box is the sheet's only control.
        customSheet.addControl(buildAmountBox(amount, payment.getReference()));

        // Fixed choices: 3DS protocol, no address in the sheet, card holder name shown, no
        // recurring payment.
        CustomSheetPaymentInfo.Builder paymentInfoBuilder =
                new CustomSheetPaymentInfo.Builder().setMerchantName(samsungPayConfig.getMerchantName())
                        .setMerchantId(payment.getMerchantId()).setOrderNumber(payment.getCurrency())
                        .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
                        .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
                        .setAllowedCardBrands(SamsungPayLauncher.mapBrands(samsungPayConfig.getSupportedNetworks()))
                        .setCardHolderNameEnabled(true)
                        .setRecurringEnabled(false).setCustomSheet(customSheet);

        return paymentInfoBuilder.build();
    }

    private PartnerInfo buildPartnerInfo() {
        Bundle bundle = new Bundle();
        // The partner info carries the in-app payment service type under a key from the strings
        // table, together with partnerId.
        bundle.putString(strings[0], SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        return new PartnerInfo(partnerId, bundle);
    }

    void startPayment(ResultListener resultListener, Payment payment, SamsungPayConfig samsungPayConfig) {
        // Dividing by the double 100.0D keeps the fraction, so an integral 1999 becomes 19.99
        // rather than 19.
        double amount = payment.getAmount() / 100.0D;
        CustomSheetPaymentInfo paymentInfo = buildPaymentInfo(payment, amount, samsungPayConfig);
        // A new PaymentManager is made on every call and passed to the listener, which uses it to
        // update the sheet.
        PaymentManager paymentManager = new PaymentManager(context, buildPartnerInfo());
        paymentManager.startInAppPayWithCustomSheet(paymentInfo, new SamsungPayTransactionListener(this, amount, paymentManager, resultListener));
    }

    private AmountBoxControl buildAmountBox(double price, String currency) {
        // The box is created under AMOUNT_BOX_ID, and its total is set with a second argument from
        // the strings table.
        AmountBoxControl amountBoxControl = new AmountBoxControl(AMOUNT_BOX_ID, currency);
        amountBoxControl.setAmountTotal(price, strings[1]);
        return amountBoxControl;
    }

    SamsungPayLauncher(Context context, String partnerId) {
        this.context = context;
        this.partnerId = partnerId;
    }

    private static final String AMOUNT_BOX_ID;
    private static final String[] strings;

    private String partnerId;
    private Context context;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        // Same position-mod-5 XOR decoding, with this class's own key values.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 96; break;
                case 1: mask = 32; break;
                case 2: mask = 26; break;
                case 3: mask = 78; break;
                default: mask = 82; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        AMOUNT_BOX_ID = decode("");
        strings = new String[] { decode(""), decode(""), decode(""), decode("") };
    }
}
