/*
 * Screen controller that edits one address through a generic form: the AddressFormStrategy
 * describes the form and converts between an Address and FormValues, while the FormController
 * renders and validates it. On view creation it sets the form first, then loads the address named
 * by the intent's "addressId" as an editing copy, or creates an empty one with a generated id.
 * Save copies the form values into the address, validates the form, then either saves and
 * navigates back, or first runs ValidateAddressRequest, whose success callback applies a corrected
 * address or saves. The Save menu item is enabled only while the form is valid.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(productId = AddressDetailViewController.class, path = "commerce")
public class DefaultAddressDetailViewController extends ViewControllerBase implements ComponentAssembly, FormListener,
        ContactAddressImporter.ContactAddressImportListener, AddressDetailViewController, CheckoutRequestDelegate<Address> {
    /**
     * Menu item ids matched in onOptionsItemSelected; they must stay distinct.
     */
    private static final int MENU_NEXT = 100;
    private static final int MENU_CONTACT_PICKER = 101;

    /**
     * The working address, fully qualified to tell it from the imported resource Address used by
     * the validation request; null until createAddress runs.
     */
    private com.pelmeria.android.model.user.address.Address _address;
    private AddressFormStrategy _fieldStrategy;
    private FormController _formController;
    private ComponentUI _mainUI;
    /**
     * Null until onPrepareOptionsMenu runs, which updateSaveButton allows for.
     */
    private MenuItem _nextButton;
    private boolean _hasAddressValidation;
    private ValidateAddressRequest _validateAddressRequest;

    public DefaultAddressDetailViewController() {
    }

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext assemblyContext) {
        _fieldStrategy = factory.create(AddressFormStrategy.class);
        _formController = factory.create(FormController.class);

        _formController.setListener(this);

        GeneralConfiguration configuration = factory.create(GeneralConfiguration.class);
        _hasAddressValidation = configuration.hasAddressValidation;

        _validateAddressRequest = factory.create(ValidateAddressRequest.class);
        _validateAddressRequest.setDelegate(this);

        // make focus work
        _mainUI = _formController.getComponentUI();
        // A focusable root lets onSavePressed pull focus off the current text field before reading
        // the values.
        _mainUI.getRoot().setFocusable(true);
        _mainUI.getRoot().setFocusableInTouchMode(true);
        ((ViewGroup)_mainUI.getRoot()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater) {
        setTitle(getContext().getString(R.string.delivery_address));
        // The form must exist before createAddress pushes the address values into it.
        createForm();
        createAddress();
        return _mainUI.getRoot();
    }

    @Override
    public void onAppear() {
        // Re-checks validity each time the screen appears, since values may have changed while it
        // was hidden.
        updateSaveButton();
        super.onAppear();
    }

    @Override
    public void onDisappear() {
        hideKeyboard();
        super.onDisappear();
    }

    @Override
    public void onContactAddressImported(final com.pelmeria.android.model.user.address.Address address) {
        // Only the form is updated here; the imported data reaches _address when the values are
        // copied back on save or back.
        FormValues values = _fieldStrategy.formValuesForAddress(address);
        _formController.update(values);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case MENU_NEXT: {
                onSavePressed();
                break;
            }
            case MENU_CONTACT_PICKER: {
                openContactPicker();
                break;
            }
        }
        // Returns true for every id, including ones not handled above.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Clearing first stops items from being added again on each prepare, and _nextButton is
        // rebound to the new Save item.
        menu.clear();
        _nextButton = menu.add(0, MENU_NEXT, 0, R.string.Save);
        _nextButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        MenuItem contactPicker = menu.add(0, MENU_CONTACT_PICKER, 0, R.string.take_from_address_book);
        contactPicker.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public void onFormValueChanges(final FormController controller, final Ident textFormFieldId, final FormFieldValue formFieldValue) {
        updateSaveButton();
    }

    @Override
    public void onRequestSuccess(final CheckoutRequest<Address> request, final Address result) {
        FontLoadDialog.dismiss();
        if (hasAddressBeenCorrected(result)) {
            setCorrectedAddress(com.pelmeria.android.model.user.address.Address.createAdHocAddress(result));
        } else {
            saveAddressAndNavigateBack();
        }
    }

    @Override
    public void onRequestError(final CheckoutRequest<Address> request) {
        FontLoadDialog.dismiss();
    }

    @Override
    public void onRequestFatalError(final CheckoutRequest<Address> request) {
        FontLoadDialog.dismiss();
    }

    @Override
    public boolean onBackPressed() {
        FormValues values = _formController.getValues();
        _fieldStrategy.update(_address, values);
        return super.onBackPressed();
    }

    public void setCorrectedAddress(final com.pelmeria.android.model.user.address.Address correctedAddress) {
        // The old values must be taken before _address is replaced, otherwise both sides of the
        // comparison would describe the corrected address.
        FormValues oldValues = _fieldStrategy.formValuesForAddress(_address);
        FormValues correctedValues = _fieldStrategy.formValuesForAddress(correctedAddress);
        _address = correctedAddress;
        _formController.update(_fieldStrategy.formValuesForAddress(_address));
        updateSaveButton();

        showIndicators(oldValues, correctedValues);
    }

    public void setForm(final Form form) {
        _formController.setForm(form);
        updateSaveButton();
    }

    private void showIndicators(final FormValues oldValues, final FormValues correctedValues) {
        // Only differing fields get the warning, e.g. zip "1234" corrected to "12345" marks just
        // the zip field; no difference shows nothing.
        List<Ident> formFields = FormValues.getFormFieldIdsWithDifferentValues(oldValues, correctedValues);
        if (!formFields.isEmpty()) {
            InfoMessage warning = new InfoMessage(RemarkType.WARNING, getContext().getString(R.string.address_changed_message));
            _formController.showAdhocInfoMessage(warning, formFields);
        }
    }

    private void openContactPicker() {
        ContactAddressImporter importer = new ContactAddressImporter(getActivity(), _address, this);
        importer.openContactPicker();
    }

    private void createAddress() {
        Intent intent = getIntent();
        // A missing extra, or an id not found in the user's list, leaves _address null so a new
        // address is created below.
        IdentByteArray addressId = (IdentByteArray) intent.getSerializableExtra("addressId");
        if (addressId != null) {
            com.pelmeria.android.model.user.address.Address address = getApp().getUser_2().getAddressList().getAddress(addressId);
            if (address != null) {
                // Edits go to the result of copyForEditing, not to the instance held in the
                // address list.
                _address = (com.pelmeria.android.model.user.address.Address) address.copyForEditing();
            }

        }

        if (_address == null) {
            // A new address gets a freshly generated id and the strategy's empty address.
            addressId = getApp().getIdGenerator().generateAddressId();
            _address = _fieldStrategy.createEmptyAddress();
            _address.setId(addressId);
        }

        FormValues values = _fieldStrategy.formValuesForAddress(_address);
        _formController.update(values);
    }

    private void createForm() {
        // The empty string is passed to the strategy, which stores it as the form name.
        Form form = _fieldStrategy.createAddressForm("");
        setForm(form);
    }

    private void onSavePressed() {
        // Moves focus to the root before reading values, so the field being edited hands over its
        // text.
        _mainUI.getRoot().requestFocus();
        hideKeyboard();

        FormValues values = _formController.getValues();
        // Values are copied into _address before validation, so even an invalid form leaves the
        // address updated.
        _fieldStrategy.update(_address, values);

        if (isFormValid()) {
            if (_hasAddressValidation) {
                FontLoadDialog.show(getContext(), false);
                // Old correction warnings are cleared before the new request; the postal data sent
                // is the address's resource Address.
                _formController.clearAdhocInfoMessage();
                _validateAddressRequest.setAddress(_address.getAddress());
                _validateAddressRequest.execute();
            } else {
                saveAddressAndNavigateBack();
            }
        } else {
            // The user has already seen the error dialog from isFormValid; this only logs it.
            Log.e("IFXShop", getContext().getString(R.string.invalid_input));
        }
    }

    private void saveAddressAndNavigateBack() {
        saveAddress();
        getNavigationController().back();
    }

    private void hideKeyboard() {
        Context context = getContext();
        View view = _formController.getComponentUI().getRoot();

        SoftKeyboardUtil.hideKeyboard(context, view);
    }

    private boolean isFormValid() {
        boolean formValid = _formController.isValid();
        if (!formValid) {
            showErrorMessageDialog(R.string.invalid_input);
        }
        return formValid;
    }

    private void saveAddress() {
        // Unavailable or read-only addresses are not saved, yet saveAddressAndNavigateBack still
        // navigates back.
        if (_address.isAvailable() && !_address.isReadOnly()) {
            _address.save();
        }
    }

    private void showErrorMessageDialog(final int messageResId) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(R.string.error);
        alertBuilder.setMessage(messageResId);
        alertBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {});
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private void updateSaveButton() {
        // Skipped before the menu exists; onAppear and later callbacks update it once it does.
        if (_nextButton != null) {
            boolean valid = _formController.isValid();
            _nextButton.setEnabled(valid);
        }
    }

    private boolean hasAddressBeenCorrected(final Address address) {
        // A null result counts as uncorrected, so onRequestSuccess saves and navigates back.
        if (address == null) {
            // invalid result
            return false;
        }

        // Any non-null part means corrected, e.g. a result carrying only a postal address; all
        // three null means the address is accepted unchanged.
        boolean hasBeenCorrected = address.getPerson() != null;
        hasBeenCorrected |= address.getPostalAddress() != null;
        hasBeenCorrected |= address.getFields() != null;
        return hasBeenCorrected;
    }
}
