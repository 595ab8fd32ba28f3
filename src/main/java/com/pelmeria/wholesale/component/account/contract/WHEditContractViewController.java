/*
 * Lets the user create or edit a contract through a form and save it. onCreate reads an optional
 * contract id from the intent. With an id, the screen works on the object copyForEditing returns
 * for the stored contract; without one, it creates a contract with a newly generated id.
 * onCreateView builds the name and number rows through WHContractFieldFactory, bound to that
 * contract. Save validates the rows, saves the contract if it is available, notifies the optional
 * listener and navigates back; invalid input keeps the screen open.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.FormListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.FormUtil;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.List;

/**
 * Displays Contract information in an editable form.
 */

@Product(path="commerce/wholesale", productId=EditContractViewController.class)
public class WHEditContractViewController extends ViewControllerBase
        implements EditContractViewController {

    /**
     * Called after a successful save with the contract that was saved.
     */
    public interface ContractSavedListener {
        void onContractSaved(Contract contract);
    }

    // menu
    public static final int MENU_NEXT = 11;

    // controller
    protected IdentByteArray _contractId;
    protected ContractSavedListener _contractSavedListener;

    // model
    protected Contract _contract;
    protected KeyValueModel _contractModel;
    /**
     * True only when the intent carried a contract id.
     */
    protected boolean _editingExistingContract;

    // view
    protected FormListView _formView;
    protected List<ListItem> _formItems;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.contract);
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public boolean onBackPressed() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
        getNavigationController().back();
        return true;
    }

    @Override
    public void onCreate() {

        // A missing extra gives null, which setupModel treats as a new contract. Callers put
        // contract.getId() here.
        _contractId = (IdentByteArray)getIntent().getSerializableExtra("contractId");

        setupModel();
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        _formView = new FormListView(getContext());
        _formView.setBackgroundResource(R.color.checkout_background);

        updateFormItems();

        return _formView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == MENU_NEXT) {
            onContinue();
        }

        // True is returned for every item, so no selection is passed on to the base class.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first, so repeated prepare calls always leave exactly one Save item.
        menu.clear();

        menu.add(0, MENU_NEXT, 0, R.string.Save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    public Contract getContract() {
        return _contract;
    }

    public boolean isEditingExistingContract() {
        return _editingExistingContract;
    }

    public void setContractSavedListener(ContractSavedListener contractSavedListener) {
        this._contractSavedListener = contractSavedListener;
    }

    protected List<ListItem> getFormItems() {

        Context context = getContext();
        WHContractFieldFactory factory = new WHContractFieldFactory(context);
        List<ListItem> items = factory.buildContractDetailFields(_contract);

        return items;
    }

    protected void onContinue() {

        // When validation fails, the contract is not saved, the screen stays open and only an
        // error is logged.
        if (FormUtil.validateInput(_formItems, getContext())) {

            // If the contract is not available, nothing is saved and the listener is not called,
            // but the screen still closes.
            if (_contract.isAvailable()) {
                _contract.save();
                if (_contractSavedListener != null) {
                    _contractSavedListener.onContractSaved(_contract);
                }
            }
            SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
            getNavigationController().back();
        }
        else {
            Log.e("IFXShop", "invalid input");
        }
    }

    private void setupModel() {

        // Get the contract to be edited.

        _contract = null;
        if (_contractId != null) {
            Contract contract = getApp().getUser_2().getContractList().getContract(_contractId);
            // The form is bound to the returned object, and save is later called on that same
            // object.
            contract = (Contract) contract.copyForEditing();
            _contract = contract;
            _editingExistingContract = true;
        }
        // If contract not found, create a new one.

        if (_contract == null) {

            _contract = Contract.create(getApp().getIdGenerator().generateContractId());
        }
        _contractModel = new BeanKeyValueModel(_contract);
    }

    private void updateFormItems() {
        List<ListItem> formItems = getFormItems();
        _formItems = formItems;

        // Update form items

        if (_formItems != null) {
            _formView.setItems(_formItems);
        }
    }
}
