package com.pelmeria.sonepar.ca.component.account;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ui.recycler.adapter.selection.RecyclerSelectionEntityListObserver;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@ProductId
public interface AccountSwitchListController {
	ComponentUI getComponent();

	/**
	 * updates the component with new accounts to be shown
	 *
	 * @param collection raw account data
	 * @param observer   handles selection changes
	 */
	void updateWithAccounts(@NonNull List<CAAccount> collection, @NonNull RecyclerSelectionEntityListObserver observer);

	/**
	 * sets the string to be used as a filter for the list content
	 *
	 * @param filterString filter string
	 */
	@MainThread
	void setSearchToken(@Nullable String filterString);

	/**
	 * Null when no account is selected.
	 */
	@Nullable
	CAAccount getSelectedAccount();
}
