/*
 * Keeps at most one live Google Pay flow in a static slot. create stores a new controller and
 * throws while one already exists. destroy, failWithCode and failWithMessage each report an
 * outcome to the PaymentFlowListener and clear the slot. The controller holds the flow's executor,
 * activity, handlers and config, plus a mutable payment, transaction id and pending task that
 * package tasks read and write through the static accessors. prepareRun has to store the payment
 * before the relay starts, because launchRelayActivity puts that field into the intent.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

class GooglePayController {
    /**
     * Starts ExternalProcessRelayActivity from the held activity, passing config, payment and the
     * test-mode flag as extras keyed by entries of the strings table. The payment field is only
     * set by prepareRun, so it is null here if that call never happened.
     */
    private void launchRelayActivity() {
        Intent intent = new Intent(activity, ExternalProcessRelayActivity.class);
        intent.putExtra(strings[4], config);
        intent.putExtra(strings[3], payment);
        intent.putExtra(strings[5], testMode);
        activity.startActivity(intent);
    }

    /**
     * Ends the flow as a cancellation by passing the current transaction id to onCancel. That id
     * is null if setTransactionId was never called. Clearing the slot lets create run again.
     */
    static void destroy() {
        // Throws IllegalStateException when no flow exists, so a second ending call on the same
        // flow fails.
        checkInstance();
        instance.reportTransactionError();
        instance = null;
    }

    private static void checkInstance() {
        if (instance == null) {
            throw new IllegalStateException(strings[1]);
        }
    }

    /**
     * Ends the flow with a BusinessException that carries errorCode and the GOOGLE_PAY type, then
     * frees the slot.
     */
    static void failWithCode(int errorCode) {
        checkInstance();
        instance.reportError(errorCode);
        instance = null;
    }

    /**
     * Does not report at once. It queues an alias task for message on the executor and clears the
     * slot straight away, so the slot may be empty before that task has run.
     */
    static void failWithMessage(String message) {
        checkInstance();
        instance.runWithAlias(message);
        instance = null;
    }

    private void reportTransactionError() {
        errorHandler.onCancel(transactionId);
    }

    private void reportError(int errorCode) {
        BusinessException ex = new BusinessException(strings[0], errorCode, PaymentMethodType.GOOGLE_PAY);
        this.errorHandler.onError(ex, transactionId);
    }

    /**
     * Returns a new GOOGLE_PAY alias method on every call; nothing is cached.
     */
    private AliasPaymentMethod createAliasMethod() {
        return new AliasPaymentMethod(PaymentMethodType.GOOGLE_PAY, "");
    }

    /**
     * Private, so create, which checks for an existing flow, is the only way to build one.
     */
    private GooglePayController(ExecutorService executorService, Activity activity, GooglePayResultHandler resultHandler, SamsungPayChecker checker, GooglePayConfig googlePayConfig, boolean testMode, PaymentFlowListener errorHandler) {
        this.executor = executorService;
        this.activity = activity;
        this.resultHandler = resultHandler;
        this.sheetHandler = checker;
        this.config = googlePayConfig;
        this.testMode = testMode;
        this.errorHandler = errorHandler;
    }

    /**
     * The live flow, or null between an ending call and the next create.
     */
    private static GooglePayController instance;

    private final ExecutorService executor;
    private final Activity activity;
    private final GooglePayResultHandler resultHandler;
    private final SamsungPayChecker sheetHandler;
    private final GooglePayConfig config;
    private final boolean testMode;
    private final PaymentFlowListener errorHandler;

    /**
     * Per-flow state that changes after construction, written by prepareRun, setTransactionId and
     * runWithAlias.
     */
    private Payment payment;
    private String transactionId;
    private Runnable pendingTask;

    /**
     * Filled once by the static block at class load, before any method can use it.
     */
    private static final String[] strings;

    Runnable createRunnable() {
        return new GooglePayStartTask(this);
    }

    /**
     * Stores the payment first, so the returned runnable and the relay launch it may trigger see
     * it.
     */
    Runnable prepareRun(Payment payment) {
        this.payment = payment;
        return new GooglePayRunnable(this);
    }

    private void runWithAlias(String str) {
        GooglePayAliasTask lazyTask = new GooglePayAliasTask(this, str);
        // Recorded before execute so that GooglePayRunnable, which checks for a pending task,
        // picks this one instead of launching the relay.
        pendingTask = lazyTask;
        executor.execute(lazyTask);
    }

    static GooglePayController create(ExecutorService executorService, Activity activity, GooglePayResultHandler resultHandler, SamsungPayChecker checker, GooglePayConfig googlePayConfig, boolean testMode, PaymentFlowListener errorHandler) {
        if (GooglePayController.instance != null) {
            throw new IllegalStateException(strings[2]);
        }

        // The assignment's value is returned, so the caller gets the same object the slot now
        // holds.
        return GooglePayController.instance = new GooglePayController(executorService, activity, resultHandler, checker, googlePayConfig, testMode, errorHandler);
    }

    /**
     * Static accessors that give tasks in this package access to private fields of a given
     * controller.
     */
    static Payment getPayment(GooglePayController googlePayController) {
        return googlePayController.payment;
    }

    static AliasPaymentMethod getAliasMethod(GooglePayController googlePayController) {
        return googlePayController.createAliasMethod();
    }

    static GooglePayConfig getConfig(GooglePayController googlePayController) {
        return googlePayController.config;
    }

    static Runnable getPendingTask(GooglePayController googlePayController) {
        return googlePayController.pendingTask;
    }

    static PaymentFlowListener getErrorHandler(GooglePayController googlePayController) {
        return googlePayController.errorHandler;
    }

    static String getTransactionId(GooglePayController googlePayController) {
        return googlePayController.transactionId;
    }

    static void startRelay(GooglePayController googlePayController) {
        googlePayController.launchRelayActivity();
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression.
     */
    static String setTransactionId(GooglePayController googlePayController, String str) {
        googlePayController.transactionId = str;
        return str;
    }

    static SamsungPayChecker getSheetHandler(GooglePayController googlePayController) {
        return googlePayController.sheetHandler;
    }

    static GooglePayResultHandler getResultHandler(GooglePayController googlePayController) {
        return googlePayController.resultHandler;
    }

    /**
     * Sets the slot directly and skips the duplicate check in create.
     */
    static GooglePayController setInstance(GooglePayController googlePayController) {
        instance = googlePayController;
        return googlePayController;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        // Each char is XORed with the key value chosen by its index mod 5, so index 7 uses the
        // case-2 value. Interning makes equal results share one String instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 103; break;
                case 1: mask = 35; break;
                case 2: mask = 33; break;
                case 3: mask = 33; break;
                default: mask = 110; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    }
}
