package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.List;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public class PaymentManager extends SpaySdk {

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }

    public interface CardInfoListener {
        void onResult(List<CardInfo> cardResponse);

        void onFailure(int errorCode, Bundle errorData);
    }

    private final Context context;
    private final PartnerInfo partnerInfo;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /**
     * Fails: no card can be read without Samsung Pay.
     */
    public void requestCardInfo(Bundle data, final CardInfoListener listener) {
        post(() -> listener.onFailure(ERROR_NOT_SUPPORTED, new Bundle()));
    }

    /**
     * Fails: nothing is paid without Samsung Pay.
     */
    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, final CustomSheetTransactionInfoListener listener) {
        post(() -> listener.onFailure(ERROR_NOT_SUPPORTED, new Bundle()));
    }

    /**
     * Empty in this stub; the SDK sends the changed sheet to the open payment sheet.
     */
    public void updateSheet(CustomSheet customSheet) {
    }
}
