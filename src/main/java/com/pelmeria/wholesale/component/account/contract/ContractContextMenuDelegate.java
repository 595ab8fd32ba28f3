/*
 * Shows a long-press menu for one contract row with an Edit entry and a Delete entry, each enabled
 * only when the current role holds the matching contract permission. The pressed position is
 * turned into a contract through the ContractProvider given at construction. Edit builds an intent
 * carrying the contract id and pushes it onto the NavigationController. Delete asks for
 * confirmation first, then deletes the contract and reports the pressed position to the optional
 * delete listener.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;

/**
 * Context menu for Contracts
 */

public class ContractContextMenuDelegate implements AdapterView.OnItemLongClickListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected Context _context;
    protected NavigationController _navController;
    protected ContractProvider _contractProvider;
    /**
     * Optional: when it is unset, a confirmed delete still removes the contract, but nothing is
     * told which row went away.
     */
    private OnListItemDeleteListener _onListItemDeleteListener;

    public ContractContextMenuDelegate(Context context, NavigationController navController,
            ContractProvider contractProvider) {

        _context = context;
        _navController = navController;
        _contractProvider = contractProvider;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {

        if (LOG_DEBUG) {
            Log.d("IFXShop" , "ContractViewController.onItemLongClick(): position=" + position);
        }

        // The position comes straight from the AdapterView, so the provider must map positions in
        // the same order the list shows them; WHContractAdapter does this by reading its current
        // item list.
        final Contract contract = _contractProvider.getContract(position);
        if (LOG_DEBUG) {
            Log.d("IFXShop", "contract: " + contract);
        }

        // Returning true here still consumes the long press, so no menu opens for a position
        // without a contract.
        if (contract == null) {
            return true;
        }

        // Permissions are read once when the menu opens, so a role change while the menu is
        // showing does not update the entries.
        final Role role = getApp().getAccount().getCurrentRole();
        boolean hasEditPermission = role.hasPermission(Permission.CONTRACT_UPDATE_PERMISSION);
        boolean hasDeletePermission = role.hasPermission(Permission.CONTRACT_DELETE_PERMISSION);

        final Context context = getContext();
        ContextMenu contextMenu = new ContextMenu(context);
        contextMenu.setHeaderTitle(context.getString(R.string.contract));
        // Entries the role may not use are disabled rather than left out, so Edit and Delete both
        // appear for every contract.
        MenuItem itemEdit = contextMenu.add(R.string.Edit);
        itemEdit.setEnabled(hasEditPermission);

        final MenuItem itemDelete = contextMenu.add(R.string.delete);
        itemDelete.setEnabled(hasDeletePermission);

        itemEdit.setOnMenuItemClickListener(menuItem -> {
            Intent intent = getEditContractIntent(contract);
            getNavigationController().addViewController(intent);
        });

        // The contract and position are captured here, so the confirmation acts on the row as it
        // was at the long press.
        itemDelete.setOnMenuItemClickListener(menuItem -> {
           deleteContract(contract, position);
        });

        contextMenu.createDialog().show();

        return true;
    }

    public void setOnListItemDeleteListener(OnListItemDeleteListener onListItemDeleteListener) {
        this._onListItemDeleteListener = onListItemDeleteListener;
    }

    /**
     * Nothing is deleted until Yes is pressed; No and a tap outside the dialog only dismiss it.
     */
    protected void deleteContract(Contract contract, final int position) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_contract_confirm);
        builder.setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
            // The contract is deleted before the listener runs, so the listener sees the deletion
            // already done.
            contract.delete();

            if (_onListItemDeleteListener != null) {
                _onListItemDeleteListener.onDelete(position);
            }
        });
        builder.setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {});
        AlertDialog dialog = builder.create();
        // A touch outside the dialog cancels it, which has the same effect as No.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Builds the same intent as WHContractViewController.getEditContractIntent. A null contract
     * leaves out the contractId extra, and the edit screen then creates a new contract.
     */
    protected Intent getEditContractIntent(Contract contract) {
        Intent intent = new Intent(getContext(), EditContractViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        if (contract != null) {
            intent.putExtra("contractId", contract.getId());
        }
        return intent;
    }

    protected NavigationController getNavigationController() {
        return _navController;
    }
}
