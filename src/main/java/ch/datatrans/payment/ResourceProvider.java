/*
 * Default IResourceProvider that returns fixed English texts for the network error dialog and the
 * network indicator. The Context argument is ignored, so the texts do not follow the device
 * language; a subclass can override single methods.
 */
package ch.datatrans.payment;

import android.content.Context;

/**
 * Default texts of the payment process (English).
 */
public class ResourceProvider implements IResourceProvider {

	@Override
	public String getNWErrorDialogTitleText(Context context) {
		return "Network error";
	}

	@Override
	public String getNWErrorDialogMessageText(Context context) {
		return "The payment server could not be reached. Please check your connection and try again.";
	}

	@Override
	public String getNWErrorButtonRetryText(Context context) {
		return "Retry";
	}

	@Override
	public String getNWErrorButtonCancelText(Context context) {
		return "Cancel";
	}

	@Override
	public String getNWIndicatorMessageText(Context context) {
		// The ending is a single ellipsis character, not three dots.
		return "Connecting…";
	}
}
