/*
 * Holds the Android context, a resource provider, and either a caller-supplied container or a
 * full-screen dialog that hosts a WebView. Both public constructors first run the private one,
 * which rejects a null provider. The container constructor takes its context from the container.
 * showDialog creates the dialog only when no container exists, and addView and attachView then use
 * the dialog if it was created, otherwise the container.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

/**
 * This class is for internal use to manage the
 * android specific activity and context parameter.
 *
 */
public class DisplayContext {
    private static final String[] strings = {"J5Pziv", "o-@qou.h0$!])!9u{$thxTz", "e$ugM$gbe7", "rJ$k\b~?Rta|*00)ba~&9o<\f", "yroz{f"};
	private Activity activity;
    private Dialog dialog;
    private Context context;
    private ViewGroup container;
    private IResourceProvider provider;

    public DisplayContext(IResourceProvider provider, ViewGroup container) {
        this(provider);
        if (container == null) {
            throw new IllegalArgumentException(strings[2]);
        }
        this.container = container;
        this.context = container.getContext();
    }

    public DisplayContext(IResourceProvider provider, Context context) {
        this(provider);
        if (context == null) {
            throw new IllegalArgumentException(strings[1]);
        }
        this.context = context;
    }

    private DisplayContext(IResourceProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException(strings[4]);
        }
        this.provider = provider;
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    IResourceProvider getProvider() {
        return provider;
    }

    void addView(WebView webView) {
        if (dialog != null) {
            dialog.setContentView(webView);
            dialog.show();
        } else {
            // Reached only without a dialog, so this needs the ViewGroup constructor to have set
            // the container.
            container.addView(webView);
        }
    }

    /**
     * Undoes addView, dismissing the dialog or removing the WebView from the container through
     * ErrorLogger helpers.
     */
    void attachView(WebView webView) {
        if (dialog != null) {
            ErrorLogger.dismissQuietly(dialog);
        } else {
            ErrorLogger.removeQuietly(webView, container);
        }
    }

    void showDialog(PaymentController controller) {
        if (controller != null) {
            if (container == null) {
                // Each call without a container replaces any earlier dialog.
                dialog = new BackPressDialog(this, activity, android.R.style.Theme, controller);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        } else {
            throw new IllegalArgumentException(strings[0]);
        }
    }

    Activity getActivity() {
        // Falls back to the constructor's Context when it is an Activity and caches it; a later
        // setCurrentActivity call replaces the cached value.
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            throw new IllegalStateException(strings[3]);
        }
        return activity;
    }

    void validate() {
        getActivity();
    }

    Context getContext() {
        return context;
    }
}
