/*
 * A headless fragment that starts another activity for a payment URL and reports back whether it
 * returned a success result. attach must be called first: it stores the callback, activity and
 * URL, retains the fragment and adds it to the activity's fragment manager, which leads to
 * onAttach and so to the launch. The result comes back in onActivityResult, is matched against the
 * fixed request code and passed to the RelayCallback, and then the fragment removes itself. The
 * URL constants and the log and tag labels are filled by the static initializer.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class PostFinanceRelayFragment extends Fragment {

    public static final String APP_EPAYMENT_URL_TEST_PATTERN;
    public static final String APP_EPAYMENT_URL_T1;
    public static final String APP_EPAYMENT_URL_T2;
    public static final String APP_EPAYMENT_URL_PROD;
    /**
     * A fixed request code that onActivityResult compares against, so that only the result of this
     * fragment's own launch is handled and any other code is ignored.
     */
    private final int requestCode = 2222;
    private RelayCallback callback;
    private Activity activity;
    private String paymentUrl;
    private static final String[] labels;

    public PostFinanceRelayFragment() {
    }

    void attach(RelayCallback callback, Activity activity, String paymentUrl) {
        this.callback = callback;
        this.activity = activity;
        this.paymentUrl = paymentUrl;
        // A retained instance, with its callback and URL, survives activity re-creation, so a
        // pending result still reaches the same callback.
        setRetainInstance(true);
        addFragment();
    }

    private void addFragment() {
        // Adding with a tag and no container makes the fragment headless. Because commit is
        // asynchronous, onAttach, and with it the launch, happen later on the main thread.
        activity.getFragmentManager().beginTransaction().add(this, labels[1]).commit();
        Logger.log(labels[0]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the framework calls only this overload. From API 23 it calls the Context
        // overload, whose super call also reaches this one, so the version check keeps the URL
        // from opening twice.
        if (Build.VERSION.SDK_INT < 23 && activity == this.activity) {
            this.openPaymentUrl();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // a recreated activity gets the retained fragment back, which waits for the open payment's result
        if (context == activity) {
            this.openPaymentUrl();
        }
    }

    private void openPaymentUrl() {
        Logger.log(labels[6] + paymentUrl);
        // Starting the activity from the fragment routes its result back to this fragment's
        // onActivityResult. The Intent uses labels[5] as its action and the URL as its data.
        startActivityForResult(new Intent(labels[5], Uri.parse(paymentUrl)), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // -1 is Activity.RESULT_OK. Any other code, including RESULT_CANCELED (0) when the
            // user backs out, is treated as failure.
            this.handleResult(resultCode == -1);
        }

    }

    private void handleResult(boolean success) {
        if (success) {
            callback.onSuccess();
            if (PaymentMethodType.flowFlag != 0) {
                callback.onFailure();
            }
        } else {
            callback.onFailure();
        }

        // The activity is re-read because a retained fragment may now belong to a recreated
        // activity, and the removal has to go through that activity's fragment manager.
        activity = getActivity();

        activity.getFragmentManager().beginTransaction().remove(this).commit();
        // The log text is labels[4], then labels[3] on failure only, then labels[2].
        Logger.log(labels[4] + (success ? "" : labels[3]) + labels[2]);
    }

    // Decodes the XOR-obfuscated URL constants and labels.
    static {
        // Decodes a series of literals one at a time, and the switch stores each finished string
        // and chooses the next step. States 6 to 9 fill the test pattern, T1, prod and T2
        // constants in that order. State -1, handled by the default branch, then fills labels slot
        // 0, and states 0 to 5 fill slots 1 to 6, with state 5 leaving the loop.
        String[] decoded = new String[7];
        String encoded = "";
        int state = 6;
        int slot = 0;
        String testPattern = null;
        String t1 = null;
        String prod = null;
        String t2 = null;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            // The loop alternates between XORing a single character (when pending is set) and
            // checking whether pos has reached the end. Once it has, the finished string goes to
            // the switch.
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char current = chars[pos];
                        int keyIndex = next % 5;
                        // The key value is picked by the character index modulo 5. For example,
                        // index 6 gives 6 % 5 = 1 and uses 91.
                        chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 78 : 1 : 35 : 91 : 105));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue decode;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue decode;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue decode;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue decode;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue decode;
                        case 5:
                            decoded[slot] = value;
                            break decode;
                        case 6:
                            testPattern = value;
                            encoded = "";
                            state = 7;
                            continue decode;
                        case 7:
                            t1 = value;
                            state = 8;
                            encoded = "";
                            continue decode;
                        case 8:
                            prod = value;
                            state = 9;
                            encoded = "";
                            continue decode;
                        case 9:
                            t2 = value;
                            state = -1;
                            encoded = "";
                            continue decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue decode;
                    }
                }
                pending = 1;
            }
        }
        APP_EPAYMENT_URL_TEST_PATTERN = testPattern;
        APP_EPAYMENT_URL_T1 = t1;
        APP_EPAYMENT_URL_PROD = prod;
        APP_EPAYMENT_URL_T2 = t2;
        labels = decoded;
    }
}
