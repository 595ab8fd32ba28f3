package com.pelmeria.android.papercatalog.component;

import android.content.DialogInterface;

/**
 * Shows the alerts of the catalog list (download errors, confirmations).
 */
public interface PaperCatalogAlertPresenter {

	void showAlert(String title, String message, DialogInterface.OnClickListener successCallback);

	/**
	 * An error alert takes only a message, with no title and no callback.
	 */
	void showErrorAlert(String message);
}
