/*
 * Builds and drives the WebView that shows a payment page. createWebView, reached through
 * obtainWebView, makes a full-size PayWebView with JavaScript and zoom, and attaches a
 * PaymentWebViewClient wired to the URL handlers, progress and error listener. postResult posts a
 * PostUrlTask to the main thread and shows progress. stop halts loading, stops the client, hides
 * progress and posts a CloseTask. webView is assigned only through setWebView, so stop relies on
 * setWebView and createWebView having both run.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import java.util.Collection;

class PaymentWebController {
    
    private static final String MESSAGE = decode("");
    
    private final DisplayContext displayContext;
    
    /**
     * Kept so stop reaches the same client that createWebView attached.
     */
    private PaymentWebViewClient webViewClient;
    
    private PayWebView webView;
    
    private final ProgressIndicator progress;
    
    private final Collection<UrlHandler> urlHandlers;
    
    private final ErrorListener errorListener;
    
    static PayWebView obtainWebView(final PaymentWebController payment) {
        return payment.createWebView();
    }
    
    PaymentWebController(final DisplayContext displayContext, final ProgressIndicator progress, final Collection<UrlHandler> urlHandlers,
            final ErrorListener errorListener) {
        super();
        this.displayContext = displayContext;
        this.progress = progress;
        this.urlHandlers = urlHandlers;
        this.errorListener = errorListener;
    }
    
    void postDefaultResult(final SignedRequest form) {
        // Uses build version 0 and a null user agent.
        this.postResult(form, 0, null);
    }
    
    void postResult(final SignedRequest form, final int buildVersion, final String userAgent) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // post always queues the task, so progress is shown here before PostUrlTask runs, even
        // when called on the main thread.
        handler.post(new PostUrlTask(this, userAgent, buildVersion, form));
        this.progress.show();
    }
    
    private PayWebView createWebView() {
        Context getActivity = this.displayContext.getActivity();
        // On API levels 21 and 22 the view is built with the application context instead of the
        // activity.
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            getActivity = getActivity.getApplicationContext();
        }
        final PayWebView result = new PayWebView(getActivity);
        result.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        result.setTimeout(40000);
        
        final WebSettings settings = result.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        
        this.webViewClient = new PaymentWebViewClient(this.urlHandlers, this.progress, this.errorListener);
        result.setWebViewClient(this.webViewClient);
        
        result.setWebChromeClient(new WebChromeClient());
        return result;
    }
    
    void stop() {
        try {
            // Loading stops first, then the client is flagged, so later page callbacks are
            // ignored. If either field is still null, the exception is caught and logged below.
            this.webView.stopLoading();
            this.webViewClient.stop();
            this.progress.hide();
            // Closing is posted to the main looper rather than done inline.
            new Handler(Looper.getMainLooper()).post(new CloseTask(this));
        } catch (final Exception e) {
            Logger.error(MESSAGE, e);
        }
    }
    
    static DisplayContext getDisplayContext(final PaymentWebController controller) {
        return controller.displayContext;
    }
    
    static PayWebView getWebView(final PaymentWebController controller) {
        return controller.webView;
    }
    
    static PayWebView setWebView(final PaymentWebController controller, final PayWebView webView) {
        controller.webView = webView;
        return webView;
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 8 gives 8 % 5 = 3 and mask 17.
            switch (index % 5) {
            case 0:
                mask = 68;
                break;
            case 1:
                mask = 52;
                break;
            case 2:
                mask = 48;
                break;
            case 3:
                mask = 17;
                break;
            default:
                mask = 63;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
}
