/*
 * Relays the app to an external payment step, either a Google Pay sheet or a Custom Tab opened on
 * a URL, and finishes once that step reports back. onCreate restores the googlePayStarted and
 * tabLaunched flags and, when a Google Pay config extra is present and Google Pay has not started,
 * launches the sheet through AutoResolveHelper. onActivityResult maps the sheet's outcome to
 * GooglePayController calls. Otherwise onResume opens the Custom Tab on its first pass and calls
 * completeFlow on a later one, while a redirect with a data URI arriving through onNewIntent is
 * forwarded to ExternalWebManager.sendResult.
 */
package ch.datatrans.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalProcessRelayActivity extends Activity {
	/**
	 * Request code given to AutoResolveHelper.resolveTask; results that carry any other code only
	 * finish the activity.
	 */
	private static final int REQUEST_CODE = 111;
	static final String EXTRA_GOOGLE_PAY_CONFIG;
	private static final String STATE_GOOGLE_PAY_STARTED;
	private static final String STATE_TAB_LAUNCHED;
	static final String EXTRA_TEST_MODE;
	static final String EXTRA_PAYMENT;
	private static final String[] STRINGS;
	private PaymentsClient paymentsClient;
	/**
	 * Set before the tab opens, so the next onResume completes the flow instead of launching a
	 * second tab.
	 */
	private boolean tabLaunched = false;
	/**
	 * When true, onCreate does not launch Google Pay again and onResume skips the Custom Tab path
	 * entirely.
	 */
	private boolean googlePayStarted = false;

	// Decodes the obfuscated string constants.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			do {
				int keyIndex = i % 5;
				chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 14 : 19 : 93 : 33 : 108));
				i++;
			} while (i < chars.length);
			decoded[n] = new String(chars).intern();
		}
		EXTRA_PAYMENT = decoded[0];
		EXTRA_TEST_MODE = decoded[1];
		STATE_TAB_LAUNCHED = decoded[2];
		STATE_GOOGLE_PAY_STARTED = decoded[3];
		EXTRA_GOOGLE_PAY_CONFIG = decoded[4];
		String[] strings = new String[8];
		// Decoded entries 5 to 12 become STRINGS[0] to STRINGS[7], so STRINGS indices are offset
		// by five from the decoded array.
		System.arraycopy(decoded, 5, strings, 0, strings.length);
		STRINGS = strings;
	}

	/**
	 * A missing data URI gives a null string, which TextUtils.isEmpty treats as empty, so the
	 * result is false.
	 */
	private boolean hasResultData(Intent intent) {
		return !TextUtils.isEmpty(getDataString(intent));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int flag = PaymentMethodType.flag;
		if (requestCode == REQUEST_CODE) {
			int defaultStatusCode = -1;
			Status status;
			// Result codes follow Activity: -1 is RESULT_OK, 0 is RESULT_CANCELED and 1 is
			// AutoResolveHelper.RESULT_ERROR; any other code only finishes. For error 1, the
			// Status code is reported, or -1 when the intent carries none.
			if (resultCode != -1) {
				if (resultCode != 0) {
					if (resultCode != 1) {
						finish();
						return;
					}
					status = AutoResolveHelper.getStatusFromIntent(data);
					GooglePayController.failWithCode(status != null ? status.getStatusCode() : defaultStatusCode);
					finish();
					return;
				}
			} else {
				// An OK result without PaymentData reports code -1; otherwise the token extracted
				// from the JSON (null if extraction failed) goes to failWithMessage.
				PaymentData paymentData = PaymentData.getFromIntent(data);
				if (paymentData == null) {
					GooglePayController.failWithCode(-1);
					finish();
					return;
				}
				GooglePayController.failWithMessage(extractToken(paymentData.toJson()));
				if (flag == 0) {
					finish();
					return;
				}
			}
			// Reached on cancel (code 0), or on OK when PaymentMethodType.flag is non-zero.
			GooglePayController.destroy();
			if (flag != 0) {
				status = AutoResolveHelper.getStatusFromIntent(data);
				GooglePayController.failWithCode(status != null ? status.getStatusCode() : defaultStatusCode);
			}
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents without a data URI leave the activity open and waiting.
		if (hasResultData(intent)) {
			ExternalWebManager.sendResult(getDataString(intent));
			finish();
		}
	}

	/**
	 * googlePayStarted is set before the request is resolved, even when fromJson returns null. If
	 * building the request throws JSONException, the flag stays false and onResume takes the
	 * Custom Tab path.
	 */
	private void startGooglePay(Payment payment, GooglePayConfig config, boolean testMode) {
		try {
			PaymentRequestFactory factory = new PaymentRequestFactory(config);
			PaymentDataRequest paymentDataRequest = PaymentDataRequest.fromJson(factory.buildPaymentRequest(payment).toString());
			PaymentsClient client = paymentsClient = factory.createClient(this, testMode);
			googlePayStarted = true;
			if (paymentDataRequest != null) {
				AutoResolveHelper.resolveTask(client.loadPaymentData(paymentDataRequest), this, REQUEST_CODE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			GooglePayController.failWithCode(-1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!googlePayStarted && !isFinishing()) {
			Intent intent = getIntent();
			if (!tabLaunched) {
				handleIntent(intent);
				if (PaymentMethodType.flag == 0) {
					return;
				}
			}
			completeFlow();
		}
	}

	/**
	 * Without a URL extra, logs a warning, calls ExternalWebManager.finish and returns, leaving
	 * tabLaunched false.
	 */
	private void handleIntent(Intent intent) {
		String url = getUrlExtra(intent);
		if (url == null) {
			DebugLog.warn(STRINGS[2]);
			ExternalWebManager.finish();
			return;
		}
		String bestPackage = BrowserPackageResolver.resolve(this, url);
		DebugLog.info(STRINGS[1] + bestPackage);
		launchCustomTab(url, bestPackage);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_GOOGLE_PAY_STARTED, googlePayStarted);
		outState.putBoolean(STATE_TAB_LAUNCHED, tabLaunched);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flags are restored before the launch check, so a recreated activity does not open a
		// second Google Pay sheet.
		if (savedInstanceState != null) {
			googlePayStarted = savedInstanceState.getBoolean(STATE_GOOGLE_PAY_STARTED, false);
			tabLaunched = savedInstanceState.getBoolean(STATE_TAB_LAUNCHED, false);
		}
		GooglePayConfig config = (GooglePayConfig) getIntent().getParcelableExtra(EXTRA_GOOGLE_PAY_CONFIG);
		if (!googlePayStarted && config != null) {
			// Test mode defaults to true when the extra is absent.
			startGooglePay((Payment) getIntent().getParcelableExtra(EXTRA_PAYMENT), config,
					getIntent().getBooleanExtra(EXTRA_TEST_MODE, true));
		}
	}

	private String getUrlExtra(Intent intent) {
		return intent.getStringExtra(STRINGS[0]);
	}

	/**
	 * Follows three nested keys, STRINGS[3], then STRINGS[6], then STRINGS[7], and wraps the token
	 * between STRINGS[5] and STRINGS[4]. Malformed JSON or a missing key returns null.
	 */
	private String extractToken(String paymentDataJson) {
		try {
			String token = new JSONObject(paymentDataJson).getJSONObject(STRINGS[3])
					.getJSONObject(STRINGS[6]).getString(STRINGS[7]);
			return STRINGS[5] + token + STRINGS[4];
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void launchCustomTab(String url, String packageName) {
		tabLaunched = true;
		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		// Pins the tab to the package chosen by BrowserPackageResolver; a null package leaves the
		// choice to the system.
		customTabsIntent.intent.setPackage(packageName);
		customTabsIntent.launchUrl(this, Uri.parse(url));
	}

	private void completeFlow() {
		ExternalWebManager.finish();
		finish();
	}

	private String getDataString(Intent intent) {
		Uri data = intent.getData();
		return data != null ? data.toString() : null;
	}
}
