/*
 * WebViewClient that watches a payment page's navigation and hands matching URLs to UrlHandlers. A
 * stopped flag is set by a handler's return value or by stop(). Once set, page-start, page-finish
 * and load-error callbacks stop acting on the page. Load errors and SSL errors hide progress and
 * reach the ErrorListener as an SSLException or NetworkException.
 */
package ch.datatrans.payment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collection;

import javax.net.ssl.SSLException;

class PaymentWebViewClient extends WebViewClient {
    
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };
    
    private final Collection<UrlHandler> urlHandlers;
    
    private final ProgressIndicator progress;
    
    /**
     * Written and checked inside blocks synchronized on this client, the same monitor stop() uses.
     */
    private boolean stopped;
    
    private final ErrorListener errorListener;
    
    PaymentWebViewClient(final Collection<UrlHandler> urlHandlers, final ProgressIndicator progress, final ErrorListener errorListener) {
        super();
        this.urlHandlers = urlHandlers;
        this.progress = progress;
        this.errorListener = errorListener;
    }
    
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Logger.debug(STRINGS[10] + this.stopped + STRINGS[5] + url);
        synchronized (this) {
            if (!this.stopped) {
                // A URL taken by a handler, or one that is not a payment URL, stops the load. Only
                // an unhandled payment URL goes ahead, with progress shown. While stopped, nothing
                // is done.
                if (!this.handleUrl(url) && PayWebView.isPaymentUrl(url)) {
                    progress.show();
                    return;
                }
                view.stopLoading();
            }
        }
    }
    
    @Override
    public void onLoadResource(final WebView view, final String url) {
        synchronized (this) {
            // Resource loads are checked against the handlers even when stopped; a match hides
            // progress and stops loading.
            if (this.handleUrl(url)) {
                progress.hide();
                view.stopLoading();
            } else {
                super.onLoadResource(view, url);
            }
        }
    }
    
    private boolean handleUrl(final String url) {
        // The first matching handler in the collection's order wins, and its return value replaces
        // the stopped flag.
        for (final UrlHandler urlHandler : this.urlHandlers) {
            if (urlHandler.matches(url)) {
                this.stopped = urlHandler.handle(url);
                Logger.debug(STRINGS[8] + (this.stopped ? STRINGS[7] : "") + STRINGS[9] + url);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onPageFinished(final WebView view, final String url) {
        Logger.debug(STRINGS[6] + this.stopped + STRINGS[5] + url);
        synchronized (this) {
            // Progress is hidden and touch focus requested only for payment URLs, and only while
            // not stopped.
            if (PayWebView.isPaymentUrl(url)) {
                if (!this.stopped) {
                    this.progress.hide();
                    view.requestFocusFromTouch();
                }
            }
        }
    }
    
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        Logger.debug(STRINGS[3] + failingUrl + STRINGS[2] + errorCode + STRINGS[4] + description);
        synchronized (this) {
            if (!this.stopped) {
                this.progress.hide();
                // A fixed URL is loaded in place of the failed page before the error is reported.
                view.loadUrl(STRINGS[1]);
                final Exception e;
                // -11 is WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, so handshake failures surface
                // as SSLException and all other codes as NetworkException.
                if (errorCode == -11) {
                    e = new SSLException(description);
                } else {
                    e = new NetworkException(description);
                }
                errorListener.onError(e);
            }
        }
    }
    
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Not gated by the stopped flag. The handler is cancelled so the page does not proceed,
        // and the listener is told every time.
        progress.hide();
        handler.cancel();
        final SSLException e = new SSLException(STRINGS[0] + error.toString());
        errorListener.onError(e);
    }
    
    /**
     * Synchronized so the flag change is seen by the synchronized callbacks above.
     */
    synchronized void stop() {
        this.stopped = true;
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 1 gives mask 124, and index 10 wraps to 2.
            switch (index % 5) {
            case 0:
                mask = 2;
                break;
            case 1:
                mask = 124;
                break;
            case 2:
                mask = 29;
                break;
            case 3:
                mask = 87;
                break;
            default:
                mask = 111;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
}
