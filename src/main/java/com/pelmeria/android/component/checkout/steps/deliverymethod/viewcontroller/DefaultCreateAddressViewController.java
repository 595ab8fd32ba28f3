/*
 * Shows a form for entering a one-off delivery address during checkout and keeps one Address
 * object in step with it. assemble builds the form controller and an empty address. onCreateView
 * builds the form once, adding a save-address switch only under the OneOffWithSave strategy, and
 * then pushes the address into the form. Values flow into the form through updateAddress and flow
 * back into the same Address object through the field strategy when next or back is pressed. The
 * next button is enabled only while the form controller reports the form as valid, and this is
 * checked again after every value change or form update.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.account.address.AddressFormStrategy;
import com.pelmeria.android.component.account.address.ContactAddressImporter;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

/** Default implementation of the {@link CreateAddressViewController}. */
@Product(path = "commerce", productId = CreateAddressViewController.class)
public class DefaultCreateAddressViewController extends CheckoutViewControllerBase implements CreateAddressViewController, ContactAddressImporter.ContactAddressImportListener, FormListener
{
	/**
	 * Identifies the save-address switch. It is used when building the switch field and when
	 * reading or writing its value in the form values.
	 */
	private static final IdentByteArray SAVE_ADDRESS_ID = new IdentByteArray("save.address.field".getBytes());
	/**
	 * Menu item id for the contact picker. onPrepareOptionsMenu adds it and onOptionsItemSelected
	 * matches it.
	 */
	private static final int MENU_CONTACT_PICKER = 101;

	private Address _address;
	/**
	 * This cached state is read only when the switch field is built, to set its default, so it
	 * affects the form only if it is set before createFormIfNeeded runs.
	 */
	private Boolean _shouldSaveAddress;
	private CheckoutConfiguration _configuration;
	private ComponentUI _mainUI;
	private Form _form;
	private FormController _formController;
	private AddressFormStrategy _fieldStrategy;

	//***** IOC METHODS *****

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);

		_configuration = factory.create(CheckoutConfiguration.class);
		_fieldStrategy = factory.create(AddressFormStrategy.class);
		_formController = factory.create(FormController.class);

		_formController.setListener(this);
		_mainUI = _formController.getComponentUI();
		// Making the root focusable, with focus offered to it before its descendants, lets
		// onNextPressed move focus off the text fields onto the root.
		_mainUI.getRoot().setFocusable(true);
		_mainUI.getRoot().setFocusableInTouchMode(true);
		((ViewGroup)_mainUI.getRoot()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		// Starting with an empty address means onCreateView always has an address to push into the
		// form, even if no address was set beforehand.
		_address = _fieldStrategy.createEmptyAddress();
	}


	//***** BaseStepUIController METHODS *****

	@Override
	public void onAppear()
	{
		super.onAppear();

		getApp().getTracker().trackAppView(
				DefaultTrackCategory.Checkout,
				DefaultTrackContext.Checkout,
				CheckoutStepName.ONE_OFF_ADDRESS.getName()
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		// title
		Context context = getContext();
		String title = context.getString(R.string.checkout_oneoff_address);
		setTitle(title);

		// The form is cached in _form, so a later onCreateView reuses it instead of building a
		// second one.
		Form form = createFormIfNeeded();
		setForm(form);
		//initial submission of values, once the form controller holds the form.
		updateAddress(_address);

		return _mainUI.getRoot();
	}

	@Override
	public void onDisappear()
	{
		hideKeyboard();
		super.onDisappear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		switch (id)
		{
			case MENU_CONTACT_PICKER:
				openContactPicker();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The contact-picker action is added on every prepare call, and its id is routed to
		// openContactPicker when selected.
		menu.add(0, MENU_CONTACT_PICKER, 0, R.string.take_from_address_book).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onPrepareOptionsMenu(menu);
	}

	// ***** CreateAddressViewController METHODS *****

	@Override
	public Address getOneOffAddress()
	{
		return _address;
	}

	@Override
	public Boolean getShouldSaveAddress()
	{
		// Reads the switch from the live form values. When the form has no such field, as under
		// any strategy other than OneOffWithSave, this returns null instead of the cached
		// _shouldSaveAddress.
		FormFieldValue value = _formController.getValues().getValue(SAVE_ADDRESS_ID);

		if (value != null)
		{
			BooleanFormFieldValue booleanValue = (BooleanFormFieldValue) value;
			return booleanValue.value;
		}

		return null;
	}

	@Override
	public void setOneOffAddress(Address address)
	{
		updateAddress(address);
	}

	@Override
	public void setCorrectedAddress(Address address)
	{
		// Both snapshots are taken before updateAddress replaces _address, because after that the
		// old values could no longer be derived.
		FormValues oldFormValues = _fieldStrategy.formValuesForAddress(_address);
		FormValues newFormValues = _fieldStrategy.formValuesForAddress(address);
		//Update the address and take over all new values.
		updateAddress(address);
		//Now highlight any values that have changed.
		showIndicators(oldFormValues, newFormValues);
	}

	@Override
	public void setShouldSaveAddress(Boolean shouldSaveAddress)
	{
		// A null value only clears the cached flag and leaves the form unchanged.
		_shouldSaveAddress = shouldSaveAddress;

		if (shouldSaveAddress != null)
		{
			// A FormValues holding just this one entry updates only the switch in the form.
			BooleanFormFieldValue value = new BooleanFormFieldValue(SAVE_ADDRESS_ID, shouldSaveAddress);
			FormValues values = new FormValues();
			values.formFieldValues = new ArrayList<FormFieldValue>();
			values.formFieldValues.add(value);
			_formController.update(values);
		}
	}

	// ***** ContactAddressImportListener METHODS *****

	@Override
	public void onContactAddressImported(Address address)
	{
		// An imported contact address replaces the current address and refills the form.
		setOneOffAddress(address);
	}

	// ***** FormListener METHODS *****

	@Override
	public void onFormValueChanges(FormController formController, Ident fieldId, FormFieldValue value)
	{
		// Every field edit checks validity again, so the next button follows the form state.
		updateNextButton();
	}

	//***** BaseViewController METHODS *****

	@Override
	public boolean onBackPressed()
	{
		FormValues values = _formController.getValues();
		// Form edits are written into _address when leaving by back, so getOneOffAddress reflects
		// them afterwards.
		_fieldStrategy.update(_address, values);
		//See if the value has been modified.
		BooleanFormFieldValue value = (BooleanFormFieldValue) values.getValue(SAVE_ADDRESS_ID);

		// The value is null when the form has no switch, and in that case the cached flag keeps
		// its previous value.
		if (value != null)
		{
			_shouldSaveAddress = value.value;
		}

		return super.onBackPressed();
	}

	// ***** CheckoutViewControllerBase METHODS *****

	@Override
	public void clearIndicators()
	{
		// Removes the warning message that showIndicators attached to the changed fields.
		_formController.clearAdhocInfoMessage();
	}

	@Override
	protected boolean onNextPressed()
	{
		// Focus moves to the root, which assemble made focusable, and away from any field that is
		// being edited.
		_mainUI.getRoot().requestFocus();
		hideKeyboard();
		//Take over all values from form and write into address.
		FormValues values = _formController.getValues();
		// Copies every form value into the same Address object that getOneOffAddress returns,
		// before the base class advances.
		_fieldStrategy.update(_address, values);
		return super.onNextPressed();
	}

	// ***** PUBLIC METHODS *****

	public void setForm(Form form)
	{
		// Replacing the controller's form requires checking the next button again against the new
		// form's validity.
		_formController.setForm(form);
		updateNextButton();
	}

	// ***** PRIVATE METHODS *****

	/**
	 * Convert the address into form-values and update the displayed form.
	 * @param address the existing or a new address, a observed address object or a copy is needed.
	 */
	private void updateAddress(Address address)
	{
		// The given object is kept as it is, not copied, so later form edits made in onNextPressed
		// and onBackPressed are written into it.
		FormValues values = _fieldStrategy.formValuesForAddress(address);
		_address = address;
		_formController.update(values);
		//Make sure the next button is properly configured.
		updateNextButton();
	}

	/**
	 * Create a form, if needed with fields for address and maybe a save address switch.
	 * @return a new Form instance or the one that has already been created.
	 */
	private Form createFormIfNeeded()
	{
		if (_form == null)
		{
			Form form = _fieldStrategy.createAddressForm("");
			//Create save address switch
			boolean hasSaveSwitch = (_configuration.oneOffAddressStrategy ==
					CheckoutConfiguration.OneOffAddressStrategy.OneOffWithSave);

			// Only the OneOffWithSave strategy adds the switch. Under any other strategy,
			// getShouldSaveAddress returns null.
			if (hasSaveSwitch)
			{
				FormFieldGroup group = createSaveAddressFieldGroup();
				form.formFieldGroups.add(group);
			}

			_form = form;

			return form;
		}

		return _form;
	}

	/**
	 * Create a form field group with one control for a boolean if an address should be saved or not.
	 * @return a form field group.
	 */
	private FormFieldGroup createSaveAddressFieldGroup()
	{
		Context context = getContext();
		FormFieldGroup group = new FormFieldGroup();
		BooleanFormField field = new BooleanFormField();
		field.id = SAVE_ADDRESS_ID;
		field.name = context.getString(R.string.save_address_switch);
		// When no flag has been cached yet, the switch starts out off.
		field.isEnabledByDefault = _shouldSaveAddress != null ? _shouldSaveAddress : false;
		group.formFields = new ArrayList<>();
		group.formFields.add(field);

		return group;
	}

	private void openContactPicker()
	{
		ActivityBase activity = getActivity();
		// The importer receives the current address and this controller as its listener, and the
		// picked address comes back through onContactAddressImported.
		ContactAddressImporter importer = new ContactAddressImporter(activity, _address, this);
		importer.openContactPicker();
	}

	private void hideKeyboard()
	{
		SoftKeyboardUtil.hideKeyboard(getContext(), _mainUI.getRoot());
	}

	private void updateNextButton()
	{
		// The button follows the controller's validity check, so an invalid form can never be
		// submitted through next.
		if (_formController.isValid())
		{
			enableNextButton();
		}
		else
		{
			disableNextButton();
		}
	}

	private void showIndicators(FormValues oldValues, FormValues newValues)
	{
		// When no field differs, no message is shown, and any earlier message is left in place
		// until clearIndicators is called.
		List<Ident> changedIds = FormValues.getFormFieldIdsWithDifferentValues(oldValues, newValues);

		//Check for form fields that have differences.
		if (!changedIds.isEmpty())
		{
			InfoMessage message = new InfoMessage(RemarkType.WARNING, getContext().getString(R.string.address_changed_message));
			// The warning is attached only to the ids whose values changed, for example just the
			// postal code if that was the only corrected field.
			_formController.showAdhocInfoMessage(message, changedIds);
		}
	}
}
