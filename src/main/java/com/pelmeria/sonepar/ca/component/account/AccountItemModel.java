/*
 * Wraps one CAAccount as a recycler item model and tags it with the AccountItem product id. It
 * forwards the account's customer number, ship-to, name and shop ids without changing them.
 */
package com.pelmeria.sonepar.ca.component.account;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;
import com.pelmeria.sonepar.ca.model.CAAccount;

import java.util.List;

/**
 * Base holder of account data
 */
public class AccountItemModel extends ItemModelBase implements ItemModel {
	private final CAAccount _account;

	public AccountItemModel(CAAccount account) {
		// Set in the constructor, so every instance carries this product id from creation.
		setProductId(AccountItem.class);
		_account = account;
	}

	public CAAccount getAccount() {
		return _account;
	}

	public String getCustomerNo() {
		return _account.getCustomerNo();
	}

	public String getShipTo() {
		return _account.getShipTo();
	}

	public String getAccountName() {
		return _account.getAccountName();
	}

	public List<Integer> getShopIds() {
		return _account.getShopIds();
	}
}
