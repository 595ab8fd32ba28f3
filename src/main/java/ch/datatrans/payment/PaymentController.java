/*
 * Runs one payment or alias registration on Android from start to a final state. A constructor
 * stores the payment, methods and options and sets NOT_STARTED. startPayment builds the PaymentApi
 * request, validates the methods and picks a path: alias authorization, an authorization request,
 * or the method list, which leads on to a presenter or task factory. Flow tasks run on a
 * single-thread executor and report back through the callback interfaces this class implements.
 * The volatile processState ends in COMPLETED, CANCELED or ERROR; after that, executeTask drops
 * new work, the listener is told and the executor is shut down. Static accessors at the end give
 * helper objects built with this controller access to its private state and steps.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

/**
 * Handles the payment process.
 */
class PaymentController implements PaymentStarter, AliasStarter, ErrorHandler, TokenHandler, ResultCallback,
                                   PaymentMethodCallback, RelayCallbackListener, CallbackDispatcher, ReferenceHandler,
                                   ExternalCallback {

  /**
   * Assigned once by the static initializer; executeTask logs TAG_MESSAGE at debug level when it
   * drops a task because the process has ended.
   */
  private static final String TAG_MESSAGE;
  /**
   * Name of the private SharedPreferences file that readStoredValue opens; the string under
   * PREFERENCES_KEY becomes the request's device id.
   */
  private static final String PREFERENCES_NAME;
  private static final String PREFERENCES_KEY;
  private static final String RESERVED_STRING;
  /**
   * Slots 0 to 27, filled by the static initializer and read by fixed index as exception messages,
   * log text, and keys and values in buildMerchantProperties.
   */
  private static final String[] STRINGS;

  /**
   * A BusinessException with this error code is turned into an SSLException with the same message
   * in handleFailure, so it is stored and reported as that type.
   */
  private static final int CERT_PINNING_ERROR_CODE = 1020;

  /**
   * Receives onStateChanged(this) from notifyListener and reads the new state back through this
   * controller's getters.
   */
  private StateNotifier listener;
  /**
   * Volatile because executor-thread callbacks write it while other threads read it; start, cancel
   * and error transitions also check and set it inside synchronized(this).
   */
  private volatile PaymentProcessState processState;
  /**
   * Meaningful only once processState is ERROR; getError throws in any other state.
   */
  private volatile Exception processError;

  private DisplayContext displayContext;

  /**
   * Created in startPayment by createTransactionRequest; the flows, startMethodSelection and
   * resumeProcessing read it, so they rely on startPayment having run.
   */
  private PaymentApi transactionRequest;
  private PaymentOptions paymentOptions;
  private Payment payment;
  private boolean testMode;

  private String merchantTransactionId;
  /**
   * Most callbacks overwrite it, but handleErrorState and handleFailure set it only while it is
   * still null, so there the first reference seen is kept.
   */
  private volatile String referenceId;

  /**
   * The chosen method; null means no single choice, which sends startProcessing and
   * startAliasFlowChooser to startGenericFlow, showing all methods.
   */
  private PaymentMethod paymentMethod;

  private List<PaymentMethod> paymentMethods;

  /**
   * Alias produced by a flow; completePayment drops it unless the options mark the payment
   * recurring, and getAliasPaymentMethod returns it only after COMPLETED.
   */
  private volatile AliasPaymentMethod aliasPaymentMethod;

  /**
   * Set only by the alias-ID constructors; when non-null, startPayment goes straight to
   * startAuthorizationFlow.
   */
  private String aliasId;

  /**
   * The last flow task given to the executor, kept so resumeProcessing can run it again while the
   * state is STARTED.
   */
  private Runnable pendingTask;
  /**
   * One thread, so flow tasks, completion and state-change tasks run one at a time in the order
   * they were submitted; shutdownNow is called on completion, cancel and error.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Set only by its own constructor; when present, startPayment goes to startAliasFlow, which
   * skips method selection, and runAuthorization sends this request first.
   */
  private PaymentAuthorizationRequest paymentAuthorizationRequest;

  /**
   * Kept so resumeProcessing can run it again while the state is IN_COMPLETION.
   */
  private Runnable completionTask;

  private AliasRequest aliasRequest;

  /**
   * Replaced in createTransactionRequest and again by startMethodSelection when a config is
   * supplied; presenters and task factories receive the current value.
   */
  private ExternalProcessConfig callbackConfig;

  /**
   * Presenter or factory of the running flow; cancelPayment calls its cancel().
   */
  private PaymentProcessor currentProcessor;

  /**
   * Read once by createTransactionRequest and again whenever a flow builds card options or tasks,
   * so a change after startPayment reaches later flows but not the built request.
   */
  private boolean recurringFlag;

  /**
   * Built in initialize with the network indicator text; passed to the flows and dismissed through
   * ErrorLogger on cancel, error, completion and when the activity is finishing.
   */
  private SamsungPayChecker progressNotifier;

  // Decodes the XOR-encoded string constants
  static {
    // Holds slots 0 to 27, exactly the slots the switch below fills.
    String[] decoded = new String[28];
    String encoded = "";
    int step = 27;
    int index = 0;
    String reservedString = null;
    String tagMessage = null;
    String preferencesKey = null;
    String preferencesName = null;
    decoding:
    while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = 0;
      int pending;
      if (length <= 1) {
        pending = 1;
      } else {
        pending = 0;
      }
      // pending set means the next pass XORs characters from position onward; it is then cleared
      // so the loop checks again whether position has reached the end.
      while (true) {
        if (pending != 0) {
          int next = position;
          while (true) {
            char ch = chars[position];
            int keyIndex = next % 5;
            // The key depends on position modulo 5: keyIndex 0 takes 59, 1 takes 52, 2 takes 116,
            // 3 takes 108 and 4 takes 118; applying the same XOR twice gives back the input.
            chars[position] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 118 : 108 : 116 : 52 : 59));
            next++;
            if (length != 0) {
              break;
            }
            position = length;
          }
          position = next;
          pending = 0;
          continue;
        }
        if (length <= position) {
          // Interned so equal texts share one String instance.
          String value = new String(chars).intern();
          // The step counter routes each finished text: starting at 27, steps 27 to 30 fill
          // RESERVED_STRING, TAG_MESSAGE, PREFERENCES_KEY and PREFERENCES_NAME; step -1 then falls
          // to default, which fills slot 0; cases 0 to 25 fill slots 1 to 26, and case 26 fills
          // slot 27 and leaves the outer loop.
          switch (step) {
            case 0:
              decoded[index] = value;
              encoded = "";
              step = 1;
              index = 2;
              break;
            case 1:
              decoded[index] = value;
              encoded = "";
              step = 2;
              index = 3;
              break;
            case 2:
              decoded[index] = value;
              encoded = "";
              step = 3;
              index = 4;
              break;
            case 3:
              decoded[index] = value;
              encoded = "";
              step = 4;
              index = 5;
              break;
            case 4:
              decoded[index] = value;
              encoded = "";
              step = 5;
              index = 6;
              break;
            case 5:
              decoded[index] = value;
              encoded = "";
              step = 6;
              index = 7;
              break;
            case 6:
              decoded[index] = value;
              encoded = "";
              step = 7;
              index = 8;
              break;
            case 7:
              decoded[index] = value;
              encoded = "";
              step = 8;
              index = 9;
              break;
            case 8:
              decoded[index] = value;
              encoded = "";
              step = 9;
              index = 10;
              break;
            case 9:
              decoded[index] = value;
              encoded = "";
              step = 10;
              index = 11;
              break;
            case 10:
              decoded[index] = value;
              encoded = "";
              step = 11;
              index = 12;
              break;
            case 11:
              decoded[index] = value;
              encoded = "";
              step = 12;
              index = 13;
              break;
            case 12:
              decoded[index] = value;
              encoded = "";
              step = 13;
              index = 14;
              break;
            case 13:
              decoded[index] = value;
              encoded = "";
              step = 14;
              index = 15;
              break;
            case 14:
              decoded[index] = value;
              encoded = "";
              step = 15;
              index = 16;
              break;
            case 15:
              decoded[index] = value;
              encoded = "";
              step = 16;
              index = 17;
              break;
            case 16:
              decoded[index] = value;
              encoded = "";
              step = 17;
              index = 18;
              break;
            case 17:
              decoded[index] = value;
              encoded = "";
              step = 18;
              index = 19;
              break;
            case 18:
              decoded[index] = value;
              index = 20;
              encoded = "";
              step = 19;
              break;
            case 19:
              decoded[index] = value;
              index = 21;
              step = 20;
              encoded = "";
              break;
            case 20:
              decoded[index] = value;
              index = 22;
              step = 21;
              encoded = "";
              break;
            case 21:
              decoded[index] = value;
              index = 23;
              step = 22;
              encoded = "";
              break;
            case 22:
              decoded[index] = value;
              index = 24;
              step = 23;
              encoded = "";
              break;
            case 23:
              decoded[index] = value;
              index = 25;
              step = 24;
              encoded = "";
              break;
            case 24:
              decoded[index] = value;
              index = 26;
              step = 25;
              encoded = "";
              break;
            case 25:
              decoded[index] = value;
              step = 26;
              encoded = "";
              index = 27;
              break;
            case 26:
              decoded[index] = value;
              break decoding;
            case 27:
              reservedString = value;
              encoded = "";
              step = 28;
              break;
            case 28:
              tagMessage = value;
              step = 29;
              encoded = "";
              break;
            case 29:
              preferencesKey = value;
              step = 30;
              encoded = "";
              break;
            case 30:
              preferencesName = value;
              step = -1;
              encoded = "";
              break;
            default:
              decoded[index] = value;
              encoded = "";
              step = 0;
              index = 1;
              break;
          }
          // Leaves the inner loop after a text is stored, so the outer loop starts the next text
          // with a fresh character array.
          break;
        }
        pending = 1;
      }
    }
    // The static finals are assigned only here, after case 26 has ended the loop.
    STRINGS = decoded;
    RESERVED_STRING = reservedString;
    TAG_MESSAGE = tagMessage;
    PREFERENCES_KEY = preferencesKey;
    PREFERENCES_NAME = preferencesName;
  }

  /**
   * Chooses the flow once method selection is done: an authorization request only queues a
   * state-change task, an alias request goes through startAliasFlowChooser, and a plain payment
   * goes through startProcessing.
   */
  private void startAliasFlow() {
    if (paymentAuthorizationRequest != null) {
      notifyStateChanged();
      return;
    }
    if (aliasRequest != null) {
      startAliasFlowChooser();
    } else {
      startProcessing();
    }
  }

  @Override
  public void onReferenceUpdate(String referenceId) {
    this.referenceId = referenceId;
    cancelPayment();
  }

  /**
   * A completion task may only be queued in the BEFORE_COMPLETION phase; any other state throws
   * IllegalStateException.
   */
  void beforeCompletionCheck() {
    if (processState == PaymentProcessState.BEFORE_COMPLETION) {
      scheduleCompletionTask();
    } else {
      throw new IllegalStateException(STRINGS[18]);
    }
  }

  @Override
  public void startAliasRequest(AliasRequest aliasRequest, ExternalProcessConfig config) {
    merchantTransactionId = aliasRequest.getMerchantTransactionId();
    this.aliasRequest = aliasRequest;

    if (this.paymentMethod instanceof PaymentMethodCreditCard) {
      aliasRequest.setCreditCard((PaymentMethodCreditCard) this.paymentMethod);
    }

    startMethodSelection(this.aliasRequest.getPaymentMethods(), config);
  }

  /**
   * Callable once: the synchronized check-and-set moves NOT_STARTED to STARTED, so a second call
   * throws. Building the request, validation and the flow start all happen outside the lock.
   */
  void startPayment() {
    synchronized (this) {
      if (processState != PaymentProcessState.NOT_STARTED) {
        throw new IllegalStateException(STRINGS[26]);
      }
      DebugLog.info(STRINGS[24] + getPaymentLabel() + STRINGS[25] + buildDeviceInfo() + "");
      processState = PaymentProcessState.STARTED;
      notifyListener();
    }
    // Must come after the state change and before any flow, because the flows read
    // transactionRequest.
    transactionRequest = createTransactionRequest();
    PaymentMethodValidator validator =
        new PaymentMethodValidator(getPaymentOptions(), paymentMethods);
    // If validation throws, the state has already moved to STARTED and the listener has already
    // been told.
    validator.validate();
    // An alias ID takes priority over an authorization request; only when neither is set is the
    // method list shown, with a StartTask handed to the list's removal listener.
    if (aliasId != null) {
      startAuthorizationFlow();
    } else if (paymentAuthorizationRequest != null) {
      startAliasFlow();
    } else {
      runOnMain(new StartTask(this));
    }
  }

  String getReferenceId() {
    return referenceId;
  }

  /**
   * Builds a URL for only the chosen method, with card options, and shows it in a
   * CreditCardPresenter that reports back to this controller.
   */
  private void startCreditCardFlow() {
    List<PaymentMethod> methods = Collections.singletonList(paymentMethod);
    CardOptions cardOptions = new CardOptions(displayContext, this.recurringFlag);

    PaymentUrlInfo urlInfo =
        transactionRequest.createUrlInfo(payment, paymentOptions, methods, referenceId,
                                    cardOptions);

    CreditCardPresenter presenter =
        new CreditCardPresenter(displayContext, this.callbackConfig, this.progressNotifier, this,
                                      this.recurringFlag);
    presenter.show(urlInfo);
    currentProcessor = presenter;
  }

  /**
   * Keeps the task as pendingTask so a retry can run it again, and keeps the processor so
   * cancelPayment can stop it.
   */
  private void startExternalAppFlow() {
    ExternalAppProcessor processor =
        new ExternalAppProcessor(displayContext, transactionRequest, progressNotifier, this);
    pendingTask = processor.createTask(payment, paymentOptions, callbackConfig);
    currentProcessor = processor;
    executeTask(pendingTask);
  }

  @Override
  public void beginPayment(Payment payment, List<PaymentMethod> methods, ExternalProcessConfig config) {
    this.merchantTransactionId = payment.getMerchantTransactionId();
    this.payment = payment;
    startMethodSelection(methods, config);
  }

  @Override
  public void onAliasPaymentMethod(String referenceId, AliasPaymentMethod aliasPaymentMethod) {
    this.referenceId = referenceId;
    this.aliasPaymentMethod = aliasPaymentMethod;
    notifyStateChanged();
  }

  @Override
  public void onReferenceId(String referenceId) {
    this.referenceId = referenceId;
    notifyStateChanged();
  }

  /**
   * Shows every method in one sheet. Card options are built only when the list holds a PFCARD
   * entry: [PAYPAL, PFCARD] gets options, while [PAYPAL] passes null.
   */
  private void startGenericFlow() {
    CardOptions cardOptions =
        findPaymentMethod(paymentMethods, PaymentMethodType.PFCARD) != null
            ? new CardOptions(displayContext, recurringFlag) : null;

    PaymentUrlInfo urlInfo =
        transactionRequest.createUrlInfo(payment, paymentOptions, paymentMethods, referenceId,
                                    cardOptions);

    PaymentSheetPresenterWithType presenter =
        new PaymentSheetPresenterWithType(displayContext, this.callbackConfig, this.recurringFlag,
                                                this.progressNotifier, this);
    presenter.show(urlInfo);
    currentProcessor = presenter;
  }

  AliasPaymentMethod getAliasPaymentMethod() {
    if (processState != PaymentProcessState.COMPLETED) {
      throw new IllegalStateException(STRINGS[11]);
    }
    return aliasPaymentMethod;
  }

  @Override
  public void onRelayStarted(String xid) {
    paymentMethod = new PaymentMethod(PaymentMethodType.PFCARD);
    PostFinanceRelayFragment fragment = new PostFinanceRelayFragment();
    RelayCallback cb = new RelayCallback(this);
    fragment.attach(cb, displayContext.getActivity(), xid);
  }

  /**
   * A one-entry list selects its method unless one is already set. The merchant transaction id,
   * and the config when it is non-null, are then pushed to transactionRequest, and the method list
   * is shown with a RetryTask.
   */
  private void startMethodSelection(List<PaymentMethod> paymentMethods,
                                           ExternalProcessConfig config) {
    if (paymentMethod == null && paymentMethods.size() == 1) {
      paymentMethod = paymentMethods.get(0);
    }
    this.paymentMethods = paymentMethods;
    transactionRequest.setMerchantTransactionId(merchantTransactionId);
    if (config != null) {
      transactionRequest.setExternalConfig(config);
      callbackConfig = config;
    }
    runOnMain(new RetryTask(this));
  }

  private void startAuthorizationFlow() {
    PostFinanceTaskFactory factory =
        new PostFinanceTaskFactory(transactionRequest, progressNotifier, this);
    pendingTask = factory.createTask(aliasId, paymentOptions);
    executeTask(pendingTask);
  }

  @Override
  public void onPaymentMethodType(PaymentMethodType type) {
    paymentMethod = new PaymentMethod(type);
    if (!isSupportedType(type)) {
      throw new IllegalArgumentException(STRINGS[15] + type);
    }
  }

  Exception getError() {
    if (processState != PaymentProcessState.ERROR) {
      throw new IllegalStateException(STRINGS[23]);
    }
    return processError;
  }

  @Override
  public void onAliasResult(String referenceId, AliasPaymentMethod aliasPaymentMethod) {
    this.referenceId = referenceId;
    this.aliasPaymentMethod = aliasPaymentMethod;
    notifyStateChanged();
  }

  /**
   * Creates a payment controller to be used with multiple payment methods.
   *
   * @param displayContext      the context to use when invoking UI operations
   * @param listener            a callback instance to receive notifications of important state changes
   * @param payment             the payment to process
   * @param paymentMethods      the list of available payment methods
   */
  PaymentController(DisplayContext displayContext, StateNotifier listener, Payment payment,
                           Collection<PaymentMethod> paymentMethods) {
    // Each method is stored through clone(); with exactly one method, a further clone() of it
    // becomes paymentMethod, so the flows can start without a list choice.
    initialize(displayContext, listener, payment);
    this.paymentMethods = new ArrayList<>();
    for (PaymentMethod paymentMethod : paymentMethods) {
      this.paymentMethods.add(paymentMethod.clone());
    }
    if (paymentMethods.size() == 1) {
      PaymentMethod paymentMethod = paymentMethods.iterator().next();
      this.paymentMethod = paymentMethod.clone();
    }
  }

  /**
   * Creates a payment controller for an alias ID and a credit card.
   *
   * @param displayContext      the context to use when invoking UI operations
   * @param callback            a callback instance to receive notifications of important state changes
   * @param aliasId             the Alias ID
   * @param creditCard          the credit card
   */
  PaymentController(DisplayContext displayContext, StateNotifier callback,
                           String aliasId, PaymentMethodCreditCard creditCard) {
    // No Payment is given, so payment stays null. paymentMethod holds a clone of the card, while
    // the list holds the card object that was passed in.
    initialize(displayContext, callback, (String) null);
    this.paymentMethod = creditCard.clone();
    this.paymentMethods = new ArrayList<>();
    this.paymentMethods.add(creditCard);
    this.aliasId = aliasId;
  }

  /**
   * Creates a payment controller for an alias ID.
   *
   * @param displayContext      the context to use when invoking UI operations
   * @param callback            a callback instance to receive notifications of important state changes
   * @param aliasId             the Alias ID
   */
  PaymentController(DisplayContext displayContext, StateNotifier callback, String aliasId) {
    // Starts with an empty method list and no chosen method; aliasId alone decides the path in
    // startPayment.
    initialize(displayContext, callback, (String) null);
    this.paymentMethods = new ArrayList<>();
    this.aliasId = aliasId;
  }

  /**
   * Creates a payment controller to be used with a single payment method.
   *
   * @param displayContext      the context to use when invoking UI operations
   * @param listener            a callback instance to receive notifications of important state changes
   * @param payment             the payment to process
   * @param paymentMethod       the selected payment method
   */
  PaymentController(DisplayContext displayContext, StateNotifier listener, Payment payment,
                           PaymentMethod paymentMethod) {
    // A card's CVV is validated before anything is stored; the list then holds the same object as
    // paymentMethod.
    initialize(displayContext, listener, payment);
    if (paymentMethod instanceof PaymentMethodCreditCard) {
      ((PaymentMethodCreditCard) paymentMethod).validateCvv();
    }
    this.paymentMethod = paymentMethod.clone();
    this.paymentMethods = new ArrayList<>();
    this.paymentMethods.add(this.paymentMethod);
  }

  /**
   * Creates a payment controller for a payment authorization request.
   *
   * @param displayContext                the context to use when invoking UI operations
   * @param listener                      a listener instance to receive notifications of important state changes
   * @param paymentAuthorizationRequest   the payment authorization request
   */
  PaymentController(DisplayContext displayContext, StateNotifier listener,
                           PaymentAuthorizationRequest paymentAuthorizationRequest) {
    // The request is stored before initialize; paymentMethods is not set on this path.
    this.paymentAuthorizationRequest = paymentAuthorizationRequest;
    initialize(displayContext, listener, paymentAuthorizationRequest.getPayment());
  }

  /**
   * Creates a payment controller for an alias request.
   *
   * @param displayContext      the context to use when invoking UI operations
   * @param listener            a listener instance to receive notifications of important state changes
   * @param aliasRequest        the alias request
   */
  PaymentController(DisplayContext displayContext, StateNotifier listener, AliasRequest aliasRequest) {
    // paymentMethods is the request's own list; a single entry is preselected, a card's CVV is
    // validated, and the options are marked recurring so completePayment keeps the alias.
    initialize(displayContext, listener, aliasRequest.getMerchantTransactionId());
    this.aliasRequest = aliasRequest;
    PaymentMethodCreditCard card = aliasRequest.getCreditCard();
    this.paymentMethods = aliasRequest.getPaymentMethods();
    if (this.paymentMethods.size() == 1) {
      this.paymentMethod = this.paymentMethods.iterator().next();
    }
    if (card != null) {
      card.validateCvv();
    }
    getPaymentOptions().setRecurringPayment(true);
  }

  /**
   * Throws before start and returns quietly once the process has ended; otherwise CANCELED is set
   * under the lock. Stopping the processor, dismissing, notifying and shutting down happen outside
   * the lock, and shutdownNow interrupts a running task.
   */
  void cancelPayment() {
    synchronized (this) {
      if (processState == PaymentProcessState.NOT_STARTED) {
        throw new IllegalStateException(STRINGS[22]);
      }
      if (processState == PaymentProcessState.CANCELED
          || processState == PaymentProcessState.ERROR || processState
          == PaymentProcessState.COMPLETED) {
        return;
      }
      processState = PaymentProcessState.CANCELED;
    }
    if (currentProcessor != null) {
      currentProcessor.cancel();
    }
    ErrorLogger.dismiss(progressNotifier);
    notifyListener();
    executor.shutdownNow();
  }

  /**
   * recurringFlag is read once, so the callback config and the request get the same value. A
   * missing stored device value gives a null device id.
   */
  private PaymentApi createTransactionRequest() {
    boolean recurringPayment = this.recurringFlag;

    callbackConfig = new ExternalProcessConfig(paymentOptions.getAppCallbackScheme(), recurringPayment);
    PaymentApi transactionRequest =
        new PaymentApi(buildMerchantProperties(), merchantTransactionId,
            aliasId, recurringPayment, callbackConfig);

    transactionRequest.setDeviceId(readStoredValue());
    // If pinning setup throws, handleFailure has already set ERROR and shut down the executor, so
    // the request is still returned but later executeTask calls drop their tasks.
    if (!applyCertificatePinning(transactionRequest)) {
      DebugLog.error(STRINGS[27]);
    }

    return transactionRequest;
  }

  /**
   * Each of the three checked exceptions marks pinning as not applied and is passed on as an
   * SSLException through handleLogAndWrap.
   */
  private boolean applyCertificatePinning(PaymentApi transactionRequest) {
    boolean isCertificatePinningApplied = true;
    try {
      transactionRequest.setCertificatePinning(paymentOptions.isCertificatePinning());
    } catch (NoSuchAlgorithmException e) {
      isCertificatePinningApplied = false;
      handleLogAndWrap(e);
    } catch (KeyStoreException e) {
      isCertificatePinningApplied = false;
      handleLogAndWrap(e);
    } catch (KeyManagementException e) {
      isCertificatePinningApplied = false;
      handleLogAndWrap(e);
    }
    return isCertificatePinningApplied;
  }

  /**
   * Returns null when nothing is stored under the key.
   */
  private String readStoredValue() {
    SharedPreferences prefs =
        displayContext.getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    return prefs.getString(PREFERENCES_KEY, null);
  }

  /**
   * Same shape as startCreditCardFlow but uses PaymentSheetPresenter; card options are built only
   * for the PFCARD type.
   */
  private void startMethodFlow(PaymentMethod method) {
    List<PaymentMethod> methods = Collections.singletonList(method);
    CardOptions cardOptions =
        method.getType() == PaymentMethodType.PFCARD
            ? new CardOptions(displayContext, recurringFlag) : null;
    PaymentUrlInfo urlInfo =
        transactionRequest.createUrlInfo(payment, this.paymentOptions, methods, referenceId,
                                    cardOptions);
    PaymentSheetPresenter presenter =
        new PaymentSheetPresenter(displayContext, this.callbackConfig, progressNotifier, this);
    presenter.show(method, urlInfo);
    currentProcessor = presenter;
  }

  /**
   * The Handler posts to the main looper, so this can be called from the executor thread.
   */
  private void showRetryDialog(boolean allowRemoval) {
    ShowRetryRunnable dialogShowTask = new ShowRetryRunnable(this, allowRemoval);
    // The dialog is shown from the main thread
    new Handler(Looper.getMainLooper()).post(dialogShowTask);
  }

  /**
   * Title, message and button texts come from the resource provider; the cancel button is added
   * only when allowRemoval is true. Because touches outside do not dismiss it, the user must use a
   * button or a key handled by KeyListener.
   */
  private Dialog buildRetryDialog(boolean allowRemoval) {
    IResourceProvider rm = displayContext.getProvider();
    AlertDialog.Builder builder = new AlertDialog.Builder(displayContext.getActivity());
    Context context = displayContext.getContext();
    builder.setTitle(rm.getNWErrorDialogTitleText(context));
    builder.setMessage(rm.getNWErrorDialogMessageText(context));
    builder.setPositiveButton(rm.getNWErrorButtonRetryText(context), new PositiveClick(this));
    if (allowRemoval) {
      builder.setNegativeButton(rm.getNWErrorButtonCancelText(context), new CancelClick(this));
    }
    Dialog dialog = builder.create();
    dialog.setOnKeyListener(new KeyListener(this, allowRemoval, dialog));
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * An alias request gets an alias task keyed by the merchant transaction id; otherwise a payment
   * task is built from payment.
   */
  private void startMelrivelFlow() {
    MelrivelTaskFactory factory =
        new MelrivelTaskFactory(displayContext.getActivity(), executor, transactionRequest,
            progressNotifier, getPaymentOptions(), this);
    if (aliasRequest != null) {
      pendingTask = factory.createAliasTask(merchantTransactionId);
    } else {
      pendingTask = factory.createPaymentTask(payment);
    }
    executeTask(pendingTask);
  }

  /**
   * A network error while the process is still running shows a retry dialog with a cancel button;
   * once the process has ended, it is only logged. Any other error goes to handleFailure.
   */
  private void handleErrorState(Exception error, String referenceId) {
    if (this.referenceId == null) {
      this.referenceId = referenceId;
    }
    if (error instanceof NetworkException) {
      if (processState != PaymentProcessState.ERROR
              && processState != PaymentProcessState.CANCELED
              && processState != PaymentProcessState.COMPLETED) {
        showRetryDialog(true);
      } else {
        DebugLog.warn(STRINGS[12] + processState + STRINGS[13], error);
      }
    } else {
      handleFailure(error);
    }
  }

  @Override
  public void onFailureState(Exception error, String referenceId) {
    this.referenceId = referenceId;
    if (aliasRequest == null && referenceId != null) {
      transactionRequest.reportTransaction(payment, this.referenceId, paymentOptions.getMerchantProperties());
    }
    if (error instanceof NetworkException) {
      showRetryDialog(true);
    } else if (error != null) {
      handleFailure(error);
    } else {
      cancelPayment();
    }
  }

  @Override
  public void onFailureWithReference(Exception error, String referenceId) {
    this.referenceId = referenceId;
    if (error instanceof NetworkException) {
      showRetryDialog(true);
    } else {
      handleFailure(error);
    }
  }


  @Override
  public void onFailureWithDetail(Exception error, String referenceId) {
    this.referenceId = referenceId;
    if (error instanceof NetworkException) {
      showRetryDialog(false);
    } else {
      handleFailure(error);
    }
  }

  @Override
  public void onFailureCallback(Exception error, String referenceId) {
    handleErrorState(error, referenceId);
  }

  PaymentProcessState getProcessState() {
    return processState;
  }

  PaymentMethodType getPaymentMethodType() {
    return paymentMethod != null ? paymentMethod.getType() : null;
  }

  /**
   * Only allowed before start, so the flag cannot change while a flow is running.
   */
  void setTestMode(boolean testMode) {
    if (processState != PaymentProcessState.NOT_STARTED) {
      throw new IllegalStateException(STRINGS[10]);
    }
    this.testMode = testMode;
  }

  /**
   * Has no state check, unlike setTestMode; see recurringFlag for which parts see a late change.
   */
  void setRecurring(boolean useRecurringFlag) {
    this.recurringFlag = useRecurringFlag;
  }

  PaymentOptions getPaymentOptions() {
    return paymentOptions;
  }

  /**
   * Only dismisses the progress notifier when the activity is finishing; the process state is left
   * as it is.
   */
  void releaseIfFinishing() {
    Activity activity = displayContext.getActivity();
    if (activity.isFinishing()) {
      ErrorLogger.dismiss(progressNotifier);
    }
  }

  private void scheduleCompletionTask() {
    completionTask = new CompletionTask(this);
    executeTask(completionTask);
  }

  /**
   * Delegates the shared setup, then keeps payment.clone() as the Payment used by the flows.
   */
  private void initialize(DisplayContext displayContext, StateNotifier listener,
                                 Payment payment) {
    initialize(displayContext, listener, payment.getMerchantTransactionId());
    this.payment = payment.clone();
  }

  /**
   * Fresh PaymentOptions replace any earlier ones. displayContext must be assigned before
   * progressNotifier is built, because getIndicatorMessage reads it.
   */
  private void initialize(DisplayContext displayContext, StateNotifier listener,
                                 String merchantTransactionId) {
    this.listener = listener;
    processState = PaymentProcessState.NOT_STARTED;
    this.paymentOptions = new PaymentOptions();
    this.merchantTransactionId = merchantTransactionId;
    this.displayContext = displayContext;
    displayContext.showDialog(this);
    progressNotifier = new SamsungPayChecker(this.displayContext.getActivity(), getIndicatorMessage());
  }

  /**
   * Used only on the alias-request path, so aliasRequest is non-null here. The amount is 0, the
   * currency comes from the request, and the transaction id is the merchant property under
   * STRINGS[14] if present, else a random int from 0 to Integer.MAX_VALUE - 1, such as
   * "123456789".
   */
  private Payment createPayment() {
    Map<String, String> merchantProperties = paymentOptions.getMerchantProperties();
    String transactionId;
    if (merchantProperties.containsKey(STRINGS[14])) {
      transactionId = merchantProperties.get(STRINGS[14]);
    } else {
      Random rnd = new Random();
      transactionId = Integer.toString(rnd.nextInt(Integer.MAX_VALUE));
    }
    return new Payment(merchantTransactionId, transactionId, aliasRequest.getCurrency(), 0, null);
  }

  /**
   * Not a pure check: for the five listed types it starts that flow and returns true; any other
   * type starts nothing and returns false, so callers can fall back to startMethodFlow.
   */
  private boolean isSupportedType(PaymentMethodType methodType) {
    switch (methodType) {
      case GOOGLE_PAY:
        startGooglePayFlow();
        return true;
      case PAYPAL:
        startExternalAppFlow();
        return true;
      case PFCARD:
        startCreditCardFlow();
        return true;
      case SAMSUNG_PAY:
        startSamsungPayFlow();
        return true;
      case MELRIVEL:
        startMelrivelFlow();
        return true;
      default:
        return false;
    }
  }

  private void startGooglePayFlow() {
    GooglePayController ctrl =
        GooglePayController.create(executor, displayContext.getActivity(), transactionRequest, progressNotifier,
            getPaymentOptions().getGooglePayConfig(), recurringFlag, this);
    if (aliasRequest != null) {
      pendingTask = ctrl.createAliasTask();
    } else {
      pendingTask = ctrl.createPaymentTask(payment);
    }
    executeTask(pendingTask);
  }

  private void startSamsungPayFlow() {
    SamsungPayHandler ctrl =
        new SamsungPayHandler(executor, displayContext.getContext(), transactionRequest, progressNotifier,
            getPaymentOptions().getSamsungPayConfig(), recurringFlag, this);

    pendingTask = ctrl.createPaymentTask(payment);
    executeTask(pendingTask);
  }

  /**
   * Order of priority: the authorization request; then an alias that is not GOOGLE_PAY, sent with
   * the CVV when the chosen method is a card; then a plain reference when there is no alias
   * request. An alias request with no qualifying alias sends nothing.
   */
  private void runAuthorization() {
    AuthorizationRequester requester =
        new AuthorizationRequester(transactionRequest, progressNotifier, paymentOptions, this);
    if (paymentAuthorizationRequest != null) {
      requester.authorizeRequest(paymentAuthorizationRequest);
    } else if (aliasPaymentMethod != null && aliasPaymentMethod.getType() != PaymentMethodType.GOOGLE_PAY) {
      PaymentMethod method = paymentMethod;
      String cvv = method instanceof PaymentMethodCreditCard
          ? ((PaymentMethodCreditCard) method).getStringCVV() : null;
      requester.authorizeAlias(displayContext.getContext(), aliasPaymentMethod, referenceId, payment, cvv);
    } else if (aliasRequest == null) {
      requester.authorizeReference(referenceId, payment);
    }
  }

  /**
   * Accepts only BusinessException, RuntimeException and SSLException; any other exception throws
   * IllegalArgumentException instead.
   */
  private void handleFailure(Exception error) {
    boolean notifyProgress = false;
    if (error instanceof BusinessException || error instanceof RuntimeException || error instanceof SSLException) {
      if (error instanceof BusinessException) {
        // A missing method type is filled in from paymentMethod, or else from the alias, and the
        // error's reference is used if none is known yet.
        PaymentMethodType type = ((BusinessException) error).getPaymentMethodType();
        if (type == null) {
          PaymentMethodType methodType = null;
          if (paymentMethod != null) {
            methodType = paymentMethod.getType();
          } else if (aliasPaymentMethod != null) {
            methodType = aliasPaymentMethod.getType();
          }
          ((BusinessException) error).setPaymentMethodType(methodType);
        }
        if (referenceId == null) {
          referenceId = ((BusinessException) error).getReferenceId();
        }
        if (((BusinessException) error).getErrorCode() == CERT_PINNING_ERROR_CODE) {
          error = new SSLException(error.getMessage());
        }
      }
      // The first failure that arrives while the process is running wins; later ones are only
      // logged. Errors that are not RuntimeException, and any TechnicalException, are stored as
      // they are; other RuntimeExceptions are wrapped in a TechnicalException.
      synchronized (this) {
        if (processState != PaymentProcessState.ERROR && processState != PaymentProcessState.CANCELED
            && processState != PaymentProcessState.COMPLETED) {
          processError = !(error instanceof RuntimeException) || error instanceof TechnicalException ? error
              : new TechnicalException(STRINGS[20], error);
          processState = PaymentProcessState.ERROR;
          notifyProgress = true;
        } else {
          DebugLog.warn(STRINGS[19] + processState + STRINGS[13], error);
        }
      }
      // Only the call that set ERROR dismisses, notifies and shuts down, and it does so outside
      // the lock.
      if (notifyProgress) {
        ErrorLogger.dismiss(progressNotifier);
        notifyListener();
        executor.shutdownNow();
      }
    } else {
      throw new IllegalArgumentException(STRINGS[21]);
    }
  }

  /**
   * Unless the options mark the payment recurring, the alias is dropped, so getAliasPaymentMethod
   * then returns null.
   */
  private void completePayment() {
    if (!getPaymentOptions().isRecurringPayment()) {
      aliasPaymentMethod = null;
    }
    ErrorLogger.dismiss(progressNotifier);
    processState = PaymentProcessState.COMPLETED;

    notifyListener();
    executor.shutdownNow();
  }
  /**
   * Queued rather than called directly, so StateChangeTask runs after any task already queued and
   * is skipped once the process has ended.
   */
  private void notifyStateChanged() {
    executeTask(new StateChangeTask(this));
  }

  private void notifyListener() {
    listener.onStateChanged(this);
  }

  /**
   * Resets the request, then runs the task that matches the phase: pendingTask for STARTED,
   * completionTask for IN_COMPLETION, and any other state throws. It calls executor.execute
   * directly, without the ended-state check in executeTask.
   */
  private void resumeProcessing() {
    transactionRequest.reset();
    if (processState == PaymentProcessState.STARTED) {
      executor.execute(pendingTask);
    } else if (processState == PaymentProcessState.IN_COMPLETION) {
      executor.execute(completionTask);
    } else {
      throw new IllegalStateException(STRINGS[9] + processState);
    }
  }

  /**
   * Prints the stack trace and then fails the process with an SSLException that keeps the original
   * as its cause.
   */
  private void handleLogAndWrap(Exception e) {
    e.printStackTrace();
    handleFailure(new SSLException(e.getMessage(), e));
  }

  private String getIndicatorMessage() {
    return displayContext.getProvider().getNWIndicatorMessageText(displayContext.getContext());
  }

  private String getPaymentLabel() {
    return STRINGS[2];
  }

  /**
   * Queues the task only while the process has not ended; otherwise the task is dropped and
   * TAG_MESSAGE is logged.
   */
  private void executeTask(Runnable task) {
    if (processState != PaymentProcessState.CANCELED && processState != PaymentProcessState.ERROR
        && processState != PaymentProcessState.COMPLETED) {
      executor.execute(task);
    } else {
      DebugLog.debug(TAG_MESSAGE);
    }
  }

  /**
   * Returns the first method whose type matches, or null.
   */
  private PaymentMethod findPaymentMethod(Collection<PaymentMethod> methods,
                                                 PaymentMethodType type) {
    for (PaymentMethod method : methods) {
      if (method.getType() == type) {
        return method;
      }
    }
    return null;
  }

  /**
   * An alias card starts a card payment task, and the GOOGLE_PAY type starts the wallet flow.
   * Anything else is cast to AliasPaymentMethod, which startProcessing has already checked, and
   * only a state change is queued.
   */
  private void startAliasCardFlow() {
    if (paymentMethod instanceof AliasPaymentMethodCreditCard) {
      aliasPaymentMethod = (AliasPaymentMethodCreditCard) paymentMethod;
      startAliasCardPayment(payment, (AliasPaymentMethodCreditCard) aliasPaymentMethod);
    } else if (paymentMethod.getType() == PaymentMethodType.GOOGLE_PAY) {
      startGooglePayFlow();
    } else {
      aliasPaymentMethod = (AliasPaymentMethod) paymentMethod;
      notifyStateChanged();
    }
  }


  private void startAliasCardPayment(Payment payment, AliasPaymentMethodCreditCard aliasPaymentMethod) {
    CardPaymentTaskFactory cardPaymentTaskFactory =
        new CardPaymentTaskFactory(transactionRequest, this,
            displayContext, callbackConfig, progressNotifier);
    pendingTask =
        cardPaymentTaskFactory.createAliasCardTask(payment, aliasPaymentMethod, paymentOptions.getMerchantProperties());
    currentProcessor = cardPaymentTaskFactory;
    executeTask(pendingTask);
  }

  /**
   * Shows the method list; PaymentMethodRemovalListener receives this controller and the task to
   * run next.
   */
  private void runOnMain(final Runnable task) {
    new MethodListPresenter(displayContext, getPaymentOptions(), recurringFlag)
        .show(paymentMethods, new PaymentMethodRemovalListener(this, task));
  }

  /**
   * Keeps the factory as currentProcessor so cancelPayment can stop the card task.
   */
  private void startCardPayment(Payment payment, PaymentMethodCreditCard paymentMethodCreditCard) {
    CardPaymentTaskFactory factory =
        new CardPaymentTaskFactory(transactionRequest, this, displayContext,
            callbackConfig, progressNotifier);
    pendingTask =
        factory.createCardTask(payment, paymentMethodCreditCard, paymentOptions.getMerchantProperties());
    currentProcessor = factory;
    executeTask(pendingTask);
  }

  /**
   * Fixed entries from STRINGS plus manufacturer, model, OS release, SDK level and the app's
   * target SDK, which is empty if the lookup fails.
   */
  private Map<String, String> buildMerchantProperties() {
    Map<String, String> merchantProperties = new HashMap<>();

    merchantProperties.put(STRINGS[7], STRINGS[6]);
    merchantProperties.put(STRINGS[4], STRINGS[2]);
    merchantProperties.put(STRINGS[1], Build.MANUFACTURER);
    merchantProperties.put(STRINGS[3], Build.MODEL);
    merchantProperties.put(STRINGS[5], Build.VERSION.RELEASE);
    merchantProperties.put(STRINGS[8], Integer.toString(Build.VERSION.SDK_INT));
    merchantProperties.put(STRINGS[0], getTargetSdkVersion());

    return merchantProperties;
  }

  /**
   * Log text such as STRINGS[16] + "13" + STRINGS[17] + "34" for OS release 13 and target SDK 34.
   */
  private String buildDeviceInfo() {
    return STRINGS[16] + Build.VERSION.RELEASE + STRINGS[17] + getTargetSdkVersion();
  }

  /**
   * Returns an empty string when the package is not found.
   */
  private String getTargetSdkVersion() {
    String targetSdk = "";
    try {
      Context context = displayContext.getContext();
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
      targetSdk = Integer.toString(applicationInfo.targetSdkVersion);
    } catch (PackageManager.NameNotFoundException e) {
      // the target SDK stays empty
    }
    return targetSdk;
  }

  @Override
  public void onCancel() {
    cancelPayment();
  }

  @Override
  public void onToken(String token) {
    this.referenceId = token;
    completePayment();
  }

  @Override
  public void onAliasCreditCard(String referenceId, AliasPaymentMethodCreditCard aliasPaymentMethod) {
    this.referenceId = referenceId;
    this.aliasPaymentMethod = aliasPaymentMethod;
    notifyStateChanged();
  }

  @Override
  public void onExternalResult(ExternalResult externalResult) {
    applyExternalResult(externalResult);
  }

  /**
   * The reference is always taken and a state change is always queued. For a known method code,
   * the method and alias are set only when still null, and the recurring option only when the
   * result carries one; an unknown code leaves all three unchanged.
   */
  private void applyExternalResult(ExternalResult externalResult) {
    referenceId = externalResult.getReferenceId();
    PaymentMethodType type = PaymentMethodType.fromCode(externalResult.getPaymentMethodCode());
    if (type != null) {
      if (paymentMethod == null) {
        paymentMethod = new PaymentMethod(type);
      }
      if (aliasPaymentMethod == null && externalResult.getAlias() != null) {
        aliasPaymentMethod = AliasPaymentMethodFactory.create(externalResult);
      }
      if (externalResult.getRecurringPayment() != null) {
        getPaymentOptions().setRecurringPayment(externalResult.getRecurringPayment());
      }
    }
    notifyStateChanged();
  }

  /**
   * MELRIVEL skips building a Payment. Otherwise a zero-amount Payment is created, then a card in
   * the request starts a card task; a supported type starts inside isSupportedType; an unsupported
   * type goes to startMethodFlow; no method shows the generic sheet.
   */
  private void startAliasFlowChooser() {
    if (paymentMethod != null && paymentMethod.getType() == PaymentMethodType.MELRIVEL) {
      startMelrivelFlow();
    } else {
      this.payment = createPayment();
      PaymentMethodCreditCard card = aliasRequest.getCreditCard();
      if (card != null) {
        startCardPayment(payment, aliasRequest.getCreditCard());
      } else if (paymentMethod == null || !isSupportedType(paymentMethod.getType())) {
        if (paymentMethod != null) {
          startMethodFlow(paymentMethod);
        } else {
          startGenericFlow();
        }
      }
    }
  }

  /**
   * A card starts a card task and an alias goes to startAliasCardFlow; otherwise isSupportedType
   * starts a known type's flow, an unknown type falls back to startMethodFlow, and no method at
   * all shows the generic sheet.
   */
  private void startProcessing() {
    if (paymentMethod != null) {
      if (paymentMethod instanceof PaymentMethodCreditCard) {
        startCardPayment(payment, (PaymentMethodCreditCard) paymentMethod);
      } else if (paymentMethod instanceof AliasPaymentMethod) {
        startAliasCardFlow();
      } else if (!isSupportedType(paymentMethod.getType())) {
        startMethodFlow(paymentMethod);
      }
    } else {
      startGenericFlow();
    }
  }

  /**
   * Static accessors from here on give objects holding a controller reference access to private
   * fields and steps.
   */
  static PaymentProcessState processStateOf(PaymentController controller) {
    return controller.processState;
  }

  static void scheduleCompletion(PaymentController controller) {
    controller.scheduleCompletionTask();
  }

  static AliasPaymentMethod aliasPaymentMethodOf(PaymentController controller) {
    return controller.aliasPaymentMethod;
  }

  static void runAuthorization(PaymentController controller) {
    controller.runAuthorization();
  }

  static void resume(PaymentController controller) {
    controller.resumeProcessing();
  }

  static PaymentOptions paymentOptionsOf(PaymentController controller) {
    return controller.paymentOptions;
  }

  static void notifyListenerOf(PaymentController controller) {
    controller.notifyListener();
  }

  static List paymentMethodsOf(PaymentController controller) {
    return controller.paymentMethods;
  }

  static AliasRequest aliasRequestOf(PaymentController controller) {
    return controller.aliasRequest;
  }

  static void startFlow(PaymentController controller) {
    controller.startAliasFlow();
  }

  static boolean isTestMode(PaymentController controller) {
    return controller.testMode;
  }

  static Dialog createRetryDialog(PaymentController controller, boolean allowRemoval) {
    return controller.buildRetryDialog(allowRemoval);
  }

  /**
   * Writes the state with no lock and no listener call.
   */
  static PaymentProcessState setProcessState(PaymentController controller, PaymentProcessState state) {
    controller.processState = state;
    return state;
  }

  static PaymentMethod setPaymentMethod(PaymentController controller, PaymentMethod method) {
    controller.paymentMethod = method;
    return method;
  }

  static void complete(PaymentController controller) {
    controller.completePayment();
  }

  /**
   * Passes the error to handleFailure, so any type other than the three it accepts throws
   * IllegalArgumentException.
   */
  static void fail(PaymentController controller, Exception error) {
    controller.handleFailure(error);
  }
}
