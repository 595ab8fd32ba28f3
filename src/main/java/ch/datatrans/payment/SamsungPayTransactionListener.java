/*
 * Receives the Samsung Pay custom-sheet callbacks for one payment started by SamsungPayLauncher
 * and turns them into ResultListener calls. A failure is logged and its SDK code is forwarded. A
 * success forwards the returned data string as the token. A card change rewrites the amount box
 * total with the stored amount and pushes the sheet back through the same PaymentManager.
 */
package ch.datatrans.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

class SamsungPayTransactionListener implements PaymentManager.CustomSheetTransactionInfoListener {

    @Override
    public void onFailure(int code, Bundle bundle) {
        // Logs a strings-table prefix followed by the code before forwarding the bare code.
        DebugLog.error(strings[0] + code);
        callback.onError(code);
    }

    @Override
    public void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet) {
        DebugLog.debug(strings[3]);
        // The lookup key comes from the strings table. If no control matches, the cast gives null
        // and the next line throws NullPointerException.
        AmountBoxControl amountBoxControl =
                (AmountBoxControl) customSheet.getSheetControl(strings[1]);
        amountBoxControl.setAmountTotal(amount, strings[2]);
        customSheet.updateControl(amountBoxControl);
        // The changed sheet is only shown after it is sent back through the manager that started
        // the payment.
        manager.updateSheet(customSheet);
    }

    @Override
    public void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String data, Bundle bundle) {
        // Only the data string is forwarded; the payment info and bundle are ignored.
        callback.onToken(data);
    }

    SamsungPayTransactionListener(SamsungPayLauncher samsungPayLauncher, double amount, PaymentManager paymentManager, ResultListener resultListener) {
        this.launcher = samsungPayLauncher;
        this.amount = amount;
        this.manager = paymentManager;
        this.callback = resultListener;
    }

    private static final String[] strings;

    final SamsungPayLauncher launcher;
    /**
     * Already divided by 100 in startPayment, so it can be set on the box directly.
     */
    final double amount;
    final PaymentManager manager;
    final ResultListener callback;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        // Same position-mod-5 XOR decoding, with this class's own key values.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 111; break;
                case 1: mask = 69; break;
                case 2: mask = 91; break;
                case 3: mask = 72; break;
                default: mask = 4; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode(""), decode("") };
    }
}
