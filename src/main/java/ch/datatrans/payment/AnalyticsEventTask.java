/*
 * Runnable that reports one analytics event carrying a single string value;
 * PaymentController2.trackEvent posts it to the main looper. run builds a one-entry parameter map
 * under a fixed key. It passes the context, the app version from PaymentController2.getAppVersion
 * and that map to a.b.a.a.a.o.a().a, then calls c() on the same object.
 */
package ch.datatrans.payment;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsEventTask implements Runnable {
    
    private static final String mapKey = decode("");
    
    /**
     * Stored as given and put into a HashMap, which also accepts a null value.
     */
    final String value;
    
    final Context context;
    
    AnalyticsEventTask(final String value, final Context context) {
        super();
        this.value = value;
        this.context = context;
    }
    
    @Override
    public void run() {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(mapKey, value);
        // The app version is read when the task runs, not when it is created.
        a.b.a.a.a.o.a().a(context, a.b.a.a.a.e.UNKNOWN, PaymentController2.getAppVersion(context), parameters);
        a.b.a.a.a.o.a().c();
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 3 gives mask 58, and index 5 wraps back to 31.
            switch (index % 5) {
            case 0:
                mask = 31;
                break;
            case 1:
                mask = 120;
                break;
            case 2:
                mask = 74;
                break;
            case 3:
                mask = 58;
                break;
            default:
                mask = 19;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
