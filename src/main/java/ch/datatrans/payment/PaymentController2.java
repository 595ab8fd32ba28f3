/*
 * Drives a PayPal payment and turns each outcome into a ResultCallback notification. A task from
 * createStartTask reaches startPayment through runPayment. If an external web flow is available
 * for PayPal on the activity, a relay URL is launched; otherwise a PaymentSheetPresenter shows a
 * signed request for PayPal alone. Lifecycle, external and result callbacks funnel into cancel,
 * notifyError or handleResponse, and each of these hides progress first. transactionId is shared
 * state: it goes into every new request and is overwritten by errors, responses and
 * setTransactionId.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

class PaymentController2 implements LifecycleCallback, ExternalCallback, ExternalResultHandler {
    
    private static final String[] STRINGS = { decode(""), decode(""), decode("") };
    
    private final DisplayContext displayContext;
    
    private final PaymentApi requestBuilder;
    
    private final ProgressIndicator progress;
    
    /**
     * Null until a response, an error or setTransactionId stores one. Because it is passed into
     * createRequest and createRelayUrl, a later start reuses the id from the previous outcome.
     */
    private String transactionId;
    
    /**
     * Set only by startSession. In the relay path it can stay null, which is why onResume checks
     * it.
     */
    private PaymentSheetPresenter session;
    
    private ResultCallback resultListener;
    
    PaymentController2(final DisplayContext displayContext, final PaymentApi requestBuilder, final ProgressIndicator progress, final ResultCallback resultListener) {
        super();
        this.displayContext = displayContext;
        this.requestBuilder = requestBuilder;
        this.progress = progress;
        this.resultListener = resultListener;
    }
    
    @Override
    public void onCancelled() {
        this.cancel();
    }
    
    @Override
    public void onResume() {
        if (this.session != null) {
            this.session.resume();
        }
    }
    
    @Override
    public void onClosed() {
        this.cancel();
    }
    
    @Override
    public void onResult(final TransactionResult result) {
        this.handleResponse(result);
    }
    
    @Override
    public void onResponse(final TransactionResult result) {
        this.handleResponse(result);
    }
    
    @Override
    public void onFailure(final Exception e, final String transactionId) {
        this.notifyError(e, transactionId);
    }
    
    /**
     * Reports whatever id was last stored, which is null if no response or error has set one yet.
     */
    private void cancel() {
        this.progress.hide();
        this.resultListener.notifyCancelled(this.transactionId);
    }
    
    @Override
    public void onError(final Exception e, final String transactionId) {
        this.notifyError(e, transactionId);
    }
    
    private void notifyError(final Exception e, final String transactionId) {
        this.progress.hide();
        // The id is stored before notifying, so later requests and getTransactionId see the id
        // from this failure.
        this.transactionId = transactionId;
        this.resultListener.notifyError(e, this.transactionId);
    }
    
    /**
     * Only bundles this controller and the arguments; nothing is started until the returned task
     * runs.
     */
    Runnable createStartTask(final Payment payment, final PaymentOptions options, final PaymentCallback responseCallback) {
        return new StartPaymentTask(this, payment, options, responseCallback);
    }
    
    private void startPayment(final Payment payment, final PaymentOptions options, final PaymentCallback callback) {
        final PaymentMethod paypal = new PaymentMethod(PaymentMethodType.PAYPAL);
        // The choice rests only on whether an external web flow for PayPal exists on the current
        // activity.
        if (ExternalWebManager.isExternalWebAvailable(paypal.getType(), this.displayContext.getActivity())) {
            this.launchAppPayment(payment, options, callback);
        } else {
            this.startSession(payment, options, callback);
        }
    }
    
    private void startSession(final Payment payment, final PaymentOptions options, final PaymentCallback callback) {
        this.session = new PaymentSheetPresenter(this.displayContext, callback, this.progress, this);
        final PaymentMethod paypal = new PaymentMethod(PaymentMethodType.PAYPAL);
        final List<PaymentMethod> methods = Collections.singletonList(paypal);
        // The final argument is passed as null.
        final SignedRequest request = this.requestBuilder.createRequest(payment, options, methods, this.transactionId, null);
        this.session.showMethod(paypal, request);
    }
    
    private void launchAppPayment(final Payment payment, final PaymentOptions options, final PaymentCallback callback) {
        // The relay path needs an app callback scheme. Without one, an error is reported with code
        // -1 and the PayPal type, no request is made and progress is left as it was.
        if (options.getAppCallbackScheme() != null) {
            final List<PaymentMethod> methods = Collections.singletonList(new PaymentMethod(PaymentMethodType.PAYPAL));
            final String extOptions = this.requestBuilder.createRelayUrl(payment, options, methods, this.transactionId);
            final ExternalWebManager externalWebManager = ExternalWebManager.create(this.displayContext.getActivity(), this, callback);
            externalWebManager.launchRelay(extOptions);
        } else {
            this.resultListener.notifyError(new BusinessException(STRINGS[2], -1, PaymentMethodType.PAYPAL), transactionId);
        }
    }
    
    /**
     * A result with an alias tries to build an alias method. If the factory returns null, for
     * example for an unknown type, it falls back to notifyCompleted. Either way exactly one of
     * notifyAliasCreated or notifyCompleted is called.
     */
    private void handleResponse(final TransactionResult result) {
        this.progress.hide();
        this.transactionId = result.getTransactionId();
        if (result.getAlias() != null) {
            final AliasPaymentMethod aliasPaymentMethod = AliasPaymentFactory.createAliasPaymentMethod(result);
            if (aliasPaymentMethod != null) {
                this.resultListener.notifyAliasCreated(this.transactionId, aliasPaymentMethod);
            } else {
                this.resultListener.notifyCompleted(this.transactionId);
            }
        } else {
            this.resultListener.notifyCompleted(this.transactionId);
        }
    }
    
    static String getAppVersion(final Context context) {
        return readVersionName(context);
    }
    
    private static String readVersionName(final Context context) {
        final String versionName;
        try {
            // Flags 0 request the basic package info, which is enough for versionName.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.warning(STRINGS[0]);
            return STRINGS[1];
        }
        return versionName;
    }
    
    static void trackEvent(final Context context, final String value) {
        // Posting to the main looper makes the analytics task run on the UI thread whatever thread
        // calls trackEvent.
        new Handler(Looper.getMainLooper()).post(new AnalyticsEventTask(value, context));
    }
    
    static ResultCallback getResultListener(final PaymentController2 controller) {
        return controller.resultListener;
    }
    
    static PaymentApi getRequestBuilder(final PaymentController2 controller) {
        return controller.requestBuilder;
    }
    
    static DisplayContext getDisplayContext(final PaymentController2 controller) {
        return controller.displayContext;
    }
    
    static String getTransactionId(final PaymentController2 controller) {
        return controller.transactionId;
    }
    
    static ProgressIndicator getProgress(final PaymentController2 controller) {
        return controller.progress;
    }
    
    /**
     * Returns the value it stored, so a call can sit inside an expression.
     */
    static String setTransactionId(final PaymentController2 controller, final String transactionId) {
        controller.transactionId = transactionId;
        return transactionId;
    }
    
    static void runPayment(final PaymentController2 controller, final Payment payment, final PaymentOptions options, final PaymentCallback callback) {
        controller.startPayment(payment, options, callback);
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 6 gives 6 % 5 = 1 and mask 78.
            switch (index % 5) {
            case 0:
                mask = 103;
                break;
            case 1:
                mask = 78;
                break;
            case 2:
                mask = 32;
                break;
            case 3:
                mask = 18;
                break;
            default:
                mask = 72;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
}
