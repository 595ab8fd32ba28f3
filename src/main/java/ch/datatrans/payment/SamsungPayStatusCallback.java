/*
 * First step of the Samsung Pay check. Only status SPAY_READY leads on to the card request through
 * the checker's startCardInfoRequest, which receives the same listener, so the final answer comes
 * from that request. Any other status, or a failed status query, reports false at once.
 */
package ch.datatrans.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

/**
 * Samsung Pay status answer: when it is ready, the cards are asked for next; otherwise it is not
 * available.
 */
final class SamsungPayStatusCallback implements StatusListener {
	private final SamsungPayAvailabilityChecker checker;
	private final SamsungPayAvailabilityListener listener;

	SamsungPayStatusCallback(SamsungPayAvailabilityChecker checker, SamsungPayAvailabilityListener listener) {
		this.checker = checker;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int status, Bundle bundle) {
		if (status == SpaySdk.SPAY_READY) {
			// The listener is not called here; it is told later, when the card answer arrives.
			SamsungPayAvailabilityChecker.startCardInfoRequest(checker, SamsungPayAvailabilityChecker.getContext(checker), listener);
		} else {
			listener.onSamsungPayAvailable(false);
		}
	}

	@Override
	public void onFail(int errorCode, Bundle bundle) {
		// The failure is logged with its code and reported as unavailable.
		DebugLog.warn("Samsung Pay status failed: " + errorCode);
		listener.onSamsungPayAvailable(false);
	}
}
