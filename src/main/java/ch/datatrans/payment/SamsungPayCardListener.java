/*
 * Receives the Samsung Pay card list and reports availability to the listener once per answer. It
 * reports true as soon as one card's brand is among the brands mapped from the checker's
 * configured networks. It reports false when no card matches, the list is null, or the card
 * request fails.
 */
package ch.datatrans.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import java.util.List;

/**
 * Samsung Pay cards answer: available when one card belongs to a network of the configuration.
 */
final class SamsungPayCardListener implements PaymentManager.CardInfoListener {
	private final SamsungPayAvailabilityChecker checker;
	private final SamsungPayAvailabilityListener listener;

	SamsungPayCardListener(SamsungPayAvailabilityChecker checker, SamsungPayAvailabilityListener listener) {
		this.checker = checker;
		this.listener = listener;
	}

	@Override
	public void onResult(List<CardInfo> cards) {
		// The configured networks are mapped to Samsung Pay brands once per answer, through the
		// checker's configuration.
		List<SpaySdk.Brand> brands = SamsungPayLauncher.mapBrands(SamsungPayAvailabilityChecker.getConfig(checker).getSupportedNetworks());
		if (cards != null) {
			for (CardInfo card : cards) {
				if (brands.contains(card.getBrand())) {
					listener.onSamsungPayAvailable(true);
					// Returning at the first match keeps the false report below from also reaching
					// the listener.
					return;
				}
			}
		}
		listener.onSamsungPayAvailable(false);
	}

	@Override
	public void onFailure(int errorCode, Bundle errorData) {
		// The failure is only logged with its code and then reported as unavailable.
		DebugLog.warn("Samsung Pay cards failed: " + errorCode);
		listener.onSamsungPayAvailable(false);
	}
}
