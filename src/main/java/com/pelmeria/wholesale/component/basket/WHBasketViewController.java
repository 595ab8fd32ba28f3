/*
 * Wholesale basket screen that adds a selected-contract header above the position list when the
 * configuration enables contracts. assemble() must run before onCreateView, because _hasContracts
 * decides whether the header is built and subscribed to the selected contract.
 * onSelectedContractUpdated moves the contract subscription to the newly selected contract's
 * observable, and onContractUpdated writes that contract's name into the header. Role updates and
 * edit-mode changes both rerun updateContractItem, and onDestroy removes each subscription the
 * screen made.
 */
package com.pelmeria.wholesale.component.basket;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.basket.DefaultBasketViewController;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.contract.ContractSelectionViewController;

@Product(path = "commerce/wholesale", productId = BasketViewController.class)
public class WHBasketViewController extends DefaultBasketViewController
        implements SelectedContractObserver,
        RoleObserver, ContractObserver,
        ComponentAssembly {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Set only in assemble; false leaves _contractHeader null and skips every contract
     * subscription.
     */
    private boolean _hasContracts;
    private HeaderView _contractHeader;
    /**
     * The contract observable currently subscribed to, kept so the subscription can be removed
     * when the selection changes or the screen is destroyed.
     */
    private Contract.Observable _contractObservable;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View layoutView = inflater.inflate(R.layout.position_list_view, null);
        _positionListView = (PositionListView) layoutView.findViewById(R.id.list);

        // if no positions yet. show this text instead
        EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
        _positionListView.addOnAttachStateChangeListener(
                new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot()));

        if (_hasContracts) {
            createContractHeader(inflater);
            _positionListView.addHeaderView(_contractHeader);
            // Applies the permission and edit-mode rule right away instead of waiting for the
            // first role update.
            updateContractItem();
        }

        setupPositionListView(_positionListView);
        // hide/show items, if permissions changed
        getApp().getAccount().addRoleObserver(this, false);

        return layoutView;
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();
        // Runs after the superclass handling, so the header is hidden while editing and shown
        // again afterwards if the role allows it.
        updateContractItem();
    }

    @Override
    public void onDestroy() {
        getApp().getAccount().removeRoleObserver(this);
        // Unsubscribes from the selected contract only when createContractHeader subscribed, which
        // happens only with contracts enabled.
        if (_hasContracts) {
            getApp().getUser_2().getSelectedContract().removeObserver(this);
        }
        if (_contractObservable != null) {
            _contractObservable.removeObserver(this);
            _contractObservable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateContractItem();
    }

    @Override
    public void onSelectedContractUpdated(SelectedContract selectedContract) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "WHBasketViewController.onSelectedContractUpdated: " + selectedContract);
        }

        // A null selection is ignored and leaves the current subscription in place.
        if (selectedContract != null) {
            Contract.Observable contractObservable = selectedContract.getContract();

            // The old contract is dropped first, so the previous contract cannot overwrite the
            // header after the switch.
            if (_contractObservable != null) {
                _contractObservable.removeObserver(this);
            }

            _contractObservable = contractObservable;

            if (_contractObservable != null) {
                _contractObservable.addObserver(this, true);
            } else {
                // A selection with no contract behind it shows the no_contract_selected text.
                updateContractView(null);
            }
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _hasContracts = factory.create(GeneralConfiguration.class).hasContracts;
    }

    @Override
    public void onContractUpdated(Contract contract) {
        updateContractView(contract);
    }

    protected void createContractHeader(LayoutInflater inflater) {
        _contractHeader = new HeaderView(getContext());
        View contractView = inflater.inflate(R.layout.list_item_selected_contract, _contractHeader);

        // Tapping the header opens contract selection through the navigation controller.
        contractView.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ContractSelectionViewController.class);
            getNavigationController().addViewController(intent);
        });

        // The subscription is made after _contractHeader is assigned, so callbacks from it that
        // update the header view find the header in place.
        getApp().getUser_2().getSelectedContract().addObserver(this, true);
    }

    protected void updateContractView(Contract contract) {
        TextView descriptionView = (TextView) _contractHeader.findViewById(R.id.text);
        String contractName = contract != null ? contract.getName() : null;

        // A null contract and a contract without a name both show the no_contract_selected text.
        descriptionView.setText(contractName == null
                ? getContext().getString(R.string.no_contract_selected)
                : contractName);
    }

    private void updateContractItem() {
        if (_hasContracts) {
            Role role = getApp().getAccount().getCurrentRole();
            // Example: a role with READ_CONTRACT outside edit mode shows the header; entering edit
            // mode or losing the permission hides it.
            if (role.hasPermission(Permission.READ_CONTRACT) && !_editing) {
                _contractHeader.show();
            } else {
                _contractHeader.hide();
            }
        }
    }

}
