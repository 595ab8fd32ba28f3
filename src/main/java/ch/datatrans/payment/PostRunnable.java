/*
 * Runnable that feeds a timeout into the owning client's error path. run calls onReceivedError on
 * the TimeoutTask's owner. It passes that owner's web view from WebViewClientHolder,
 * WebViewClient.ERROR_TIMEOUT, a fixed description and an empty failing URL. Any exception is
 * logged, not thrown.
 */
package ch.datatrans.payment;

import android.webkit.WebViewClient;

/**
 * Utility Runnable to trigger an timeout error.
 */
class PostRunnable implements Runnable {
    
    private static final String[] STRINGS = { decode(""), decode("") };
    
    /**
     * Despite its name this holds a TimeoutTask; run reads only its owner field.
     */
    final TimeoutTask webClient;
    
    PostRunnable(final TimeoutTask webClient) {
        super();
        this.webClient = webClient;
    }
    
    @Override
    public void run() {
        try {
            // Passing ERROR_TIMEOUT makes this go through the same handler as a real WebView load
            // error with that code.
            this.webClient.owner.onReceivedError(WebViewClientHolder.getWebView(this.webClient.owner), WebViewClient.ERROR_TIMEOUT, STRINGS[1],
                    "");
        } catch (final Exception e) {
            // Catching here keeps a failure from propagating to the thread that runs this task.
            Logger.error(STRINGS[0], e);
        }
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 8 gives 8 % 5 = 3 and mask 88.
            switch (index % 5) {
            case 0:
                mask = 82;
                break;
            case 1:
                mask = 51;
                break;
            case 2:
                mask = 38;
                break;
            case 3:
                mask = 88;
                break;
            default:
                mask = 80;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
