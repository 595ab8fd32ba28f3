/*
 * Asks the Samsung Pay SDK whether Samsung Pay can be used and reports the answer to a
 * SamsungPayAvailabilityListener. isSamsungPayAvailable builds a PartnerInfo from the configured
 * service id, either sandbox or live, together with a bundle that names in-app payment as the
 * service type. It then requests the status through a SamsungPayStatusCallback. The static
 * accessors let other package classes reach this checker's context, config and card-info request,
 * which queries a PaymentManager using a freshly built PartnerInfo.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

public class SamsungPayAvailabilityChecker {

    private final Context context;
    private final SamsungPayConfig config;
    /**
     * Decides which of the config's two service ids is used, sandbox or live.
     */
    private final boolean useSandbox;
    private static final String bundleKey;

    public SamsungPayAvailabilityChecker(Context context, SamsungPayConfig config, boolean useSandbox) {
        this.context = context;
        this.config = config;
        this.useSandbox = useSandbox;
    }

    private PartnerInfo buildPartnerInfo() {
        Bundle params = new Bundle();
        // The in-app payment service type is stored under bundleKey, which the static initializer
        // fills in.
        params.putString(bundleKey, SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        String serviceId = config.getServiceId(useSandbox);
        return new PartnerInfo(serviceId, params);
    }

    public void isSamsungPayAvailable(SamsungPayAvailabilityListener listener) {
        // A new SamsungPay object and a new PartnerInfo are built on every call, so nothing is
        // cached between checks.
        SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
        samsungPay.getSamsungPayStatus(new SamsungPayStatusCallback(this, listener));
    }

    private void requestCardInfo(Context context, SamsungPayAvailabilityListener listener) {
        final Bundle params = new Bundle();
        final PaymentManager paymentMgr = new PaymentManager(context, buildPartnerInfo());
        // The bundle is empty, so requestCardInfo receives no extra parameters.
        paymentMgr.requestCardInfo(params, new SamsungPayCardListener(this, listener));
    }

    static Context getContext(SamsungPayAvailabilityChecker checker) {
        return checker.context;
    }

    static SamsungPayConfig getConfig(SamsungPayAvailabilityChecker checker) {
        return checker.config;
    }

    static void startCardInfoRequest(SamsungPayAvailabilityChecker checker, Context context, SamsungPayAvailabilityListener listener) {
        checker.requestCardInfo(context, listener);
    }

    // Decodes the XOR-obfuscated bundle key.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int next = pos;
                while (true) {
                    char current = chars[pos];
                    // The key value is picked by the index modulo 5. For example, index 4 uses 96
                    // and index 1 uses 74.
                    int keyIndex = next % 5;
                    chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 96 : 41 : 36 : 74 : 45));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        bundleKey = new String(chars).intern();
    }
}
