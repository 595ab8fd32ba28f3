package ch.datatrans.payment;

import android.content.Context;

/**
 * Texts the payment process shows: the network error dialog and the network indicator.
 */
public interface IResourceProvider {
	/**
	 * Each text takes a Context, so an implementation can load localized resources.
	 */
	String getNWErrorDialogTitleText(Context context);

	String getNWErrorDialogMessageText(Context context);

	String getNWErrorButtonRetryText(Context context);

	String getNWErrorButtonCancelText(Context context);

	String getNWIndicatorMessageText(Context context);
}
