/*
 * Shows one contract as a list row: its formatted text and a caret that is visible, like the row
 * itself being enabled, only while a contract is set and the current role may update contracts.
 * The row observes the contract and redraws its text on every update. It also observes the account
 * role and recomputes the edit permission when the role changes. setContract moves the contract
 * observation from the old contract to the new one.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

/**
 * A widget for displaying Contract information in list view.  
 */
public class ContractListItem extends ListItem implements ContractObserver, RoleObserver {

    private Contract _contract;
    private TextView _textView;
    /**
     * Cached from the latest role update and false until the first one arrives; it drives both the
     * enabled state and the caret.
     */
    private boolean _hasEditPermission;
    private LayoutInflater _layoutInflater;
    private View _caret;

    public ContractListItem(Context context) {
        super(context);

        _layoutInflater = LayoutInflater.from(context);

        View view = _layoutInflater.inflate(R.layout.list_item_checkable_text_multiline, null);
        _textView = (TextView)view.findViewById(R.id.text);
        ViewGroup widgetFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
        _caret = _layoutInflater.inflate(R.layout.caret, widgetFrame);
        setView(view);

        getApp().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void onContractUpdated(Contract contract) {
        // Text, enabled state and caret are refreshed together, so a contract update also brings
        // the caret into line with the permission.
        setText(contractToString(contract));
        updateEnabled();
        updateAccessoryView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Only the update permission matters for the row; the delete permission is checked by the
        // long-press menu.
        _hasEditPermission = role.hasPermission(Permission.CONTRACT_UPDATE_PERMISSION);
        updateEnabled();
        updateAccessoryView();
    }

    public Contract getContract() {
        return _contract;
    }

    /**
     * The contract must not be null, since addObserver is called on it directly. Removing the
     * observer from the previous contract first keeps that contract's updates from overwriting
     * this row's text.
     */
    public void setContract(Contract contract) {
        if (_contract != null) {
            _contract.removeObserver(this);
        }

        _contract = contract;
        _contract.addObserver(this, true);
    }

    protected CharSequence contractToString(Contract contract) {

        // A formatter is created on every call through the component factory, so the row text
        // follows whichever ContractFormatter the factory supplies.
        ContractFormatter formatter = Factory.instance.create(ContractFormatter.class,
                this._context);
        return formatter.format(contract);
    }

    private void setText(CharSequence text) {
        _textView.setText(text);
    }

    private void updateAccessoryView() {
        // For example, a role without the update permission gives GONE even when a contract is
        // set.
        boolean showCaret = _contract != null && _hasEditPermission;
        _caret.setVisibility(showCaret ? View.VISIBLE : View.GONE);
    }

    private void updateEnabled() {
        boolean enabled = _contract != null && _hasEditPermission;
        setEnabled(enabled);
    }

}
