/*
 * Builds the list items for an address edit screen and remembers which of them can later be
 * refreshed from a changed address. buildAddressDetailFields delegates to the overridable
 * buildAddressDetailFieldsInternal, then keeps every returned item that is a ChangeableFormField.
 * updateAddressDetailFields wraps a new address in a fresh bean model and offers it to each kept
 * field, returning only those that report a change. Items are bound to the address through
 * property paths such as "person.name", while the gender and country spinners take their choices
 * from two key-value models supplied through setters. update only reaches fields from the most
 * recent build.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.text.InputType;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.spinner.SpinnerListItem;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared as the component-factory product for AddressDetailFieldStrategy under the "commerce"
 * path.
 */
@Product(productId = AddressDetailFieldStrategy.class, path = "commerce")
public class DefaultAddressDetailFieldStrategy implements AddressDetailFieldStrategy {
    /**
     * Read once at class initialisation; it only gates the per-country debug logging in the build.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Filled by buildAddressDetailFields and read by updateAddressDetailFields, so it always
     * reflects the latest build and is empty before the first one.
     */
    private final List<ChangeableFormField> _changeableFormFields = new ArrayList<>();

    /**
     * Source of the "countries" strings; when null or empty, the country spinner is left out of
     * the built list.
     */
    protected KeyValueModel _countryModel;
    /**
     * Supplies the "gender" choices; it is dereferenced without a null check for non-juristic
     * persons, so it must be set before building such an address.
     */
    protected KeyValueModel _addressValuesModel;

    /**
     * Filled by the component factory; used for resource strings and as the context of every item
     * builder.
     */
    @Inject
    protected Context _context;

    /**
     * Final so a subclass can only change which items are built, never skip collecting the
     * changeable ones that updateAddressDetailFields relies on.
     */
    @Override
    public final List<ListItem> buildAddressDetailFields(final Address address) {
        List<ListItem> fields = buildAddressDetailFieldsInternal(address);
        // Clearing first keeps fields from an earlier build out of later updates, e.g. rebuilding
        // after switching from a company to a private address drops the company fields.
        _changeableFormFields.clear();
        for (ListItem field : fields) {
            if (field instanceof ChangeableFormField) {
                _changeableFormFields.add((ChangeableFormField) field);
            }
        }

        return fields;
    }

    /**
     * Every remembered field receives the same new BeanKeyValueModel over the given address; a
     * field is returned only when its updateModel reports true, and with no prior build the result
     * is an empty list.
     */
    @Override
    public List<ChangeableFormField> updateAddressDetailFields(final Address address) {
        List<ChangeableFormField> affectedFields = new ArrayList<>();

        KeyValueModel model = createAddressModel(address);
        for (ChangeableFormField changeableFormField : _changeableFormFields) {
            if (changeableFormField.updateModel(model)) {
                affectedFields.add(changeableFormField);
            }
        }

        return affectedFields;
    }

    @Override
    public KeyValueModel getAddressValuesModel() {
        return _addressValuesModel;
    }

    @Override
    public KeyValueModel getCountryModel() {
        return _countryModel;
    }

    @Override
    public void setAddressValuesModel(final KeyValueModel addressValuesModel) {
        _addressValuesModel = addressValuesModel;
    }

    @Override
    public void setCountryModel(final KeyValueModel countryModel) {
        _countryModel = countryModel;
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Returns the internal list itself, so callers see later rebuilds and any change they make
     * affects what updateAddressDetailFields iterates.
     */
    protected final List<ChangeableFormField> getChangeableFormFields() {
        return _changeableFormFields;
    }

    /**
     * All items share one bean model over the address, and the order of adds is the display order:
     * a person or company section, the address section, an optional country spinner, then the
     * contact section.
     */
    protected List<ListItem> buildAddressDetailFieldsInternal(final Address address) {
        Context context = getContext();
        ArrayList<ListItem> list = new ArrayList<>();
        KeyValueModel model = createAddressModel(address);
        // This one test picks the company or person block and also decides later whether the
        // mobile phone field is added.
        boolean isJuristicPerson = address.getPerson() instanceof JuristicPerson;

        if (isJuristicPerson) {
            list.add(new SectionListItem(context, context.getString(R.string.company)));

            EditTextListItem.Builder nameBuilder = new EditTextListItem.Builder(context);
            nameBuilder.setLabel(R.string.company_name);
            nameBuilder.setMandatory(true);
            nameBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // Company name uses the same "person.name" path as the private name field, so both
            // write the same address property.
            nameBuilder.setModel(model, "person.name");
            list.add(nameBuilder.build());

            EditTextListItem.Builder companyNameAttrBuilder = new EditTextListItem.Builder(context);
            companyNameAttrBuilder.setLabel(R.string.company_name_attribute);
            companyNameAttrBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            companyNameAttrBuilder.setModel(model, "person.companyNameAttribute");
            list.add(companyNameAttrBuilder.build());

            EditTextListItem.Builder departmentBuilder = new EditTextListItem.Builder(context);
            departmentBuilder.setLabel(R.string.company_department);
            departmentBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            departmentBuilder.setModel(model, "person.department");
            list.add(departmentBuilder.build());

            EditTextListItem.Builder vatBuilder = new EditTextListItem.Builder(context);
            vatBuilder.setLabel(R.string.vat_number);
            // Number class only, so the VAT field's keyboard offers digits rather than text.
            vatBuilder.setInputType(InputType.TYPE_CLASS_NUMBER);
            vatBuilder.setModel(model, "person.vatNumber");
            list.add(vatBuilder.build());

        } else {
            list.add(new SectionListItem(context, context.getString(R.string.person)));

            KeyValueModel addressValuesModel = getAddressValuesModel();
            // The gender spinner is added only when at least one gender value exists; a null or
            // zero-length array leaves the person section with just name and first name.
            if (addressValuesModel.getStrings("gender") != null && addressValuesModel.getStrings("gender").length != 0) {
                SpinnerListItem.Builder prefixBuilder = new SpinnerListItem.Builder(context);
                prefixBuilder.setLabel(R.string.gender);
                // The chosen value is stored in the address under "person.prefix", while the
                // choices come from the "gender" key of the values model.
                prefixBuilder.setModel(model, "person.prefix");
                prefixBuilder.setValuesModel(addressValuesModel, "gender");
                list.add(prefixBuilder.build());
            }

            EditTextListItem.Builder nameBuilder = new EditTextListItem.Builder(context);
            nameBuilder.setLabel(R.string.name);
            nameBuilder.setMandatory(true);
            nameBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            nameBuilder.setModel(model, "person.name");
            list.add(nameBuilder.build());

            EditTextListItem.Builder firstNameBuilder = new EditTextListItem.Builder(context);
            firstNameBuilder.setLabel(R.string.prename);
            firstNameBuilder.setMandatory(true);
            firstNameBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            firstNameBuilder.setModel(model, "person.firstName");
            list.add(firstNameBuilder.build());
        }

        list.add(new SectionListItem(context, context.getString(R.string.address)));

        EditTextListItem.Builder streetBuilder = new EditTextListItem.Builder(context);
        streetBuilder.setLabel(R.string.street);
        streetBuilder.setMandatory(true);
        streetBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        streetBuilder.setModel(model, "postalAddress.street");
        list.add(streetBuilder.build());


        EditTextListItem.Builder streetNumberBuilder = new EditTextListItem.Builder(context);
        streetNumberBuilder.setLabel(R.string.street_number);
        streetNumberBuilder.setMandatory(true);
        // Plain text class without word capitalisation, unlike the street name.
        streetNumberBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
        streetNumberBuilder.setModel(model, "postalAddress.streetNumber");
        list.add(streetNumberBuilder.build());

        EditTextListItem.Builder poBoxBuilder = new EditTextListItem.Builder(context);
        poBoxBuilder.setLabel(R.string.post_office_box);
        poBoxBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
        poBoxBuilder.setModel(model, "postalAddress.poBox");
        list.add(poBoxBuilder.build());

        EditTextListItem.Builder zipBuilder = new EditTextListItem.Builder(context);
        zipBuilder.setLabel(R.string.zip);
        zipBuilder.setMandatory(true);
        // Text rather than number class, so the postal code keyboard is not limited to digits.
        zipBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
        zipBuilder.setModel(model, "postalAddress.zip");
        list.add(zipBuilder.build());

        EditTextListItem.Builder townBuilder = new EditTextListItem.Builder(context);
        townBuilder.setLabel(R.string.town);
        townBuilder.setMandatory(true);
        townBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        townBuilder.setModel(model, "postalAddress.town");
        list.add(townBuilder.build());

        // All three checks must pass, e.g. a model whose "countries" array has zero entries yields
        // no country row at all.
        if (_countryModel != null && _countryModel.getStrings("countries") != null &&
                _countryModel.getStrings("countries").length != 0) {
            // With debug logging on, each country string is logged once per build.
            if (LOG_DEBUG) {
                for (String cn : _countryModel.getStrings("countries")) {
                    Log.d("IFXShop", "country: " + cn);
                }
            }
            SpinnerListItem.Builder countryBuilder = new SpinnerListItem.Builder(context);
            countryBuilder.setLabel(R.string.country);
            countryBuilder.setMandatory(true);
            // Like the other fields, the country is bound to the address bean model, so the
            // chosen id is stored in the address and updateAddressDetailFields refreshes it;
            // only the list of values comes from _countryModel.
            countryBuilder.setModel(model, "postalAddress.countryId");
            countryBuilder.setValuesModel(_countryModel, "@countries");
            list.add(countryBuilder.build());
        }

        list.add(new SectionListItem(context, context.getString(R.string.contact)));

        EditTextListItem.Builder phoneBuilder = new EditTextListItem.Builder(context);
        phoneBuilder.setLabel(R.string.phone);
        phoneBuilder.setMandatory(true);
        phoneBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneBuilder.setModel(model, "person.phone");
        list.add(phoneBuilder.build());

        // Companies get only phone, e-mail and fax in the contact section; private persons also
        // get a mobile phone field.
        if (!isJuristicPerson) {
            EditTextListItem.Builder mobileBuilder = new EditTextListItem.Builder(context);
            mobileBuilder.setLabel(R.string.mobile_phone);
            mobileBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
            mobileBuilder.setModel(model, "person.mobilePhone");
            list.add(mobileBuilder.build());
        }

        EditTextListItem.Builder emailBuilder = new EditTextListItem.Builder(context);
        emailBuilder.setLabel(R.string.email);
        emailBuilder.setMandatory(true);
        // Combines the text class with the e-mail variation so the keyboard suits an address.
        emailBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailBuilder.setModel(model, "person.eMail");
        list.add(emailBuilder.build());

        EditTextListItem.Builder faxBuilder = new EditTextListItem.Builder(context);
        faxBuilder.setLabel(R.string.fax);
        faxBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
        faxBuilder.setModel(model, "person.fax");
        list.add(faxBuilder.build());

        return list;
    }

    /**
     * Protected hook; each call wraps the given address in a new BeanKeyValueModel, so the build
     * and every update use separate model instances.
     */
    protected KeyValueModel createAddressModel(final Address address) {
        return new BeanKeyValueModel(address);
    }
}
