/*
 * Product id for switching the app to a CAAccount; switchAndSync takes the activity, the target
 * account and a continuation.
 */
package com.pelmeria.sonepar.ca.component.account;

import androidx.annotation.NonNull;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AccountSwitchProcess {
	void switchAndSync(@NonNull ActivityBase activity, @NonNull CAAccount account, @NonNull Runnable onContinue);
}
