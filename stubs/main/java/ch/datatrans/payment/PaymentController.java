/*
 * Stands in for: the Datatrans payment SDK's payment process core (the first commit's
 * src/main/java/ch/datatrans/payment/PaymentController.java stays out of the build: it uses about
 * ninety SDK classes the first commit lacks, see README), which shows Datatrans' payment page for a
 * transaction and reports the outcome through the process's state listeners.
 *
 * Payment is billing: the card holder pays only when a test says so (setPaid(true)); otherwise the
 * payment is declined and the process ends in ERROR with a BusinessException. A paid payment of a
 * transaction named by a mobile token (the flow the app uses) is settled with the payment provider,
 * which the shop server stand-in plays:
 *   POST http://<R.string.host_name>/payment/settle?mobileToken=T   200 when it knows T
 * and the process ends COMPLETED with T as its transaction id (with manual completion enabled it
 * waits in BEFORE_COMPLETION for complete()). The other flows have no transaction to settle and are
 * declined. No page is shown; the outcome is reported on the main looper after the request.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public final class PaymentController {

	/** The card holder's answer on the payment page: declined (false) unless a test says paid. */
	private static volatile boolean paid;

	/** Datatrans' code of a declined transaction. */
	private static final int DECLINED = 1403;

	private final StateNotifier listener;
	private final DisplayContext displayContext;
	private final PaymentOptions paymentOptions = new PaymentOptions();
	private final String mobileToken;
	private PaymentMethod paymentMethod;
	private volatile PaymentProcessState processState = PaymentProcessState.NOT_STARTED;
	private volatile Exception processError;
	private volatile String referenceId;
	private boolean manualCompletion;

	/** A test's own call: the card holder pays (true) or declines (false) the next payments. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, String mobileToken) {
		this.displayContext = displayContext;
		this.listener = listener;
		this.mobileToken = mobileToken;
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, String aliasId, PaymentMethodCreditCard creditCard) {
		this(displayContext, listener, (String) null);
		this.paymentMethod = creditCard.clone();
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, AliasRequest aliasRequest) {
		this(displayContext, listener, (String) null);
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, PaymentAuthorizationRequest request) {
		this(displayContext, listener, (String) null);
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, Payment payment, Collection<PaymentMethod> paymentMethods) {
		this(displayContext, listener, (String) null);
		if (paymentMethods.size() == 1) {
			this.paymentMethod = paymentMethods.iterator().next().clone();
		}
	}

	PaymentController(DisplayContext displayContext, StateNotifier listener, Payment payment, PaymentMethod paymentMethod) {
		this(displayContext, listener, (String) null);
		this.paymentMethod = paymentMethod.clone();
	}

	void startPayment() {
		synchronized (this) {
			if (processState != PaymentProcessState.NOT_STARTED) {
				throw new IllegalStateException("The payment process was already started.");
			}
			processState = PaymentProcessState.STARTED;
		}
		listener.onStateChanged(this);
		final boolean pays = paid && mobileToken != null;
		final Context context = displayContext.getContext();
		new Thread(() -> {
			Exception error = null;
			if (pays) {
				try {
					settle(context);
				} catch (IOException e) {
					error = new NetworkException("The payment server could not be reached.", e);
				}
			} else {
				error = new BusinessException("The payment was declined.", DECLINED, getPaymentMethodType2());
			}
			final Exception outcome = error;
			new Handler(Looper.getMainLooper()).post(() -> finish(outcome));
		}, "payment-stand-in").start();
	}

	private void settle(Context context) throws IOException {
		int id = context.getResources().getIdentifier("host_name", "string", context.getPackageName());
		String host = id != 0 ? context.getString(id) : "127.0.0.1:8089";
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/payment/settle?mobileToken="
			+ URLEncoder.encode(mobileToken, StandardCharsets.UTF_8)).openConnection();
		try {
			c.setRequestMethod("POST");
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			int status = c.getResponseCode();
			if (status != 200) {
				throw new IOException("settling the transaction failed: HTTP " + status);
			}
		} finally {
			c.disconnect();
		}
	}

	private void finish(Exception error) {
		synchronized (this) {
			if (processState != PaymentProcessState.STARTED) {
				return; // canceled meanwhile
			}
			if (error != null) {
				processError = error;
				processState = PaymentProcessState.ERROR;
			} else {
				referenceId = mobileToken;
				processState = manualCompletion ? PaymentProcessState.BEFORE_COMPLETION : PaymentProcessState.COMPLETED;
			}
		}
		listener.onStateChanged(this);
	}

	void beforeCompletion() {
		synchronized (this) {
			if (processState != PaymentProcessState.BEFORE_COMPLETION) {
				throw new IllegalStateException("The payment is not waiting for its completion.");
			}
			processState = PaymentProcessState.COMPLETED;
		}
		listener.onStateChanged(this);
	}

	void cancelPayment() {
		synchronized (this) {
			if (processState == PaymentProcessState.NOT_STARTED) {
				throw new IllegalStateException("The payment process was not started.");
			}
			if (processState == PaymentProcessState.CANCELED || processState == PaymentProcessState.ERROR
				|| processState == PaymentProcessState.COMPLETED) {
				return;
			}
			processState = PaymentProcessState.CANCELED;
		}
		listener.onStateChanged(this);
	}

	void cancelIfFinishing() {
		// no payment page is shown, so nothing is left to take down
	}

	PaymentProcessState getProcessState() {
		return processState;
	}

	Exception getError() {
		if (processState != PaymentProcessState.ERROR) {
			throw new IllegalStateException("The payment process has no error.");
		}
		return processError;
	}

	String getReferenceId() {
		return referenceId;
	}

	AliasPaymentMethod getAliasPaymentMethod() {
		if (processState != PaymentProcessState.COMPLETED) {
			throw new IllegalStateException("The payment process is not completed.");
		}
		return null; // the stand-in's page registers no alias
	}

	PaymentMethodType getPaymentMethodType2() {
		return paymentMethod != null ? paymentMethod.getType() : null;
	}

	PaymentOptions getPaymentOptions() {
		return paymentOptions;
	}

	void setTestMode(boolean manualCompletion) {
		if (processState != PaymentProcessState.NOT_STARTED) {
			throw new IllegalStateException("The payment process was already started.");
		}
		this.manualCompletion = manualCompletion;
	}

	void setRecurring(boolean testing) {
		// the stand-in has one environment only
	}
}
