/*
 * Product id for a view controller that takes a nullable Callback, which declares onContinue with
 * a CAAccount and onCancel.
 */
package com.pelmeria.sonepar.ca.component.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AccountSwitchViewController extends ViewController {
	void setCallback(@Nullable Callback callback);

	interface Callback {
		void onContinue(@NonNull CAAccount account);

		void onCancel();
	}
}
