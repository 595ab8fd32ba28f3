/*
 * Describes an address as a generic form and converts in both directions between the form and the
 * Address model. It can create an empty Canadian ad-hoc address. It builds a two-group form
 * description, with the name in one group and street, street attribute and postal code in the
 * other. It turns an address into FormValues and writes FormValues back into an address. Four
 * static one-byte identifiers tie each field description to its value, so createAddressForm,
 * formValuesForAddress and update must use the same ids. The injected Context resolves field
 * labels and must be set before createAddressForm runs.
 */
package com.pelmeria.sonepar.ca.component.account.address;

import android.content.Context;

import androidx.core.util.Consumer;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.address.AddressFormStrategy;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.configuration.KeyboardType;
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Arrays;

@Product(productId = AddressFormStrategy.class, path = "commerce/wholesale/ca")
public class SOCAAddressFormStrategy implements AddressFormStrategy {

    /**
     * Set by the component factory's injection; only createSingleLineTextFormField reads it, to
     * turn label resource ids into strings.
     */
    @Inject
    private Context _context;

    /**
     * Each id wraps a single byte, built by createId: 0x00 for name through 0x03 for postal code.
     */
    private static final IdentByteArray NAME_ID = createId((byte) 0x00);
    private static final IdentByteArray STREET_ID = createId((byte) 0x01);
    private static final IdentByteArray STREET_ATTRIBUTE_ID = createId((byte) 0x02);
    private static final IdentByteArray ZIP_ID = createId((byte) 0x03);

    @Override
    public Address createEmptyAddress() {
        Person person = createPerson();
        PostalAddress postalAddress = new PostalAddress();
        // A new address is deliverable, has empty street, zip and town, and country id "CA". The
        // street attribute is not set, so it keeps whatever PostalAddress starts with.
        postalAddress.setDeliverable(true);
        postalAddress.setStreet("");
        postalAddress.setZip("");
        postalAddress.setTown("");
        postalAddress.setCountryId("CA");

        return Address.createAdHocAddress(person, postalAddress);
    }

    private Person createPerson() {
        // A JuristicPerson is created, so SOCAAddressFormatter later renders it through its
        // juristic branch: name, department and company name attribute.
        Person person = new JuristicPerson();
        String name = App.getInstance().getUser_2().getName();
        // The current user's name seeds the person, and null becomes "" so the person name is
        // never null here.
        if(name == null) name = "";
        person.setName(name);
        return person;
    }

    @Override
    public Form createAddressForm(String name) {

        Form form = new Form();
        form.formFieldGroups = new ArrayList<>();
        // The form id is built from the same single byte, 0x00, as NAME_ID.
        form.id = createId((byte) 0x00);
        form.name = name;

        // The four-argument overload marks a field mandatory. Maximum lengths are 35 for name and
        // street, 45 for street attribute and 10 for postal code.
        SingleLineTextFormField nameField = createSingleLineTextFormField(NAME_ID, R.string.name, KeyboardType.TEXT, 35);
        form.formFieldGroups.add(createFieldGroupWithFields(nameField));

        SingleLineTextFormField streetField = createSingleLineTextFormField(STREET_ID, R.string.street, KeyboardType.TEXT, 35);
        // Passing false here makes the street attribute the only optional field.
        SingleLineTextFormField streetAttributeField = createSingleLineTextFormField(STREET_ATTRIBUTE_ID, R.string.street_attribute, KeyboardType.TEXT, 45, false);
        SingleLineTextFormField zipField = createSingleLineTextFormField(ZIP_ID, R.string.zip, KeyboardType.TEXT, 10);
        form.formFieldGroups.add(createFieldGroupWithFields(streetField, streetAttributeField, zipField));

        return form;
    }

    @Override
    public FormValues formValuesForAddress(Address address) {
        FormValues formValues = new FormValues();
        formValues.formFieldValues = new ArrayList<>();

        // The person is read through getAddress() here, while update reads address.getPerson()
        // directly.
        Person person = address.getAddress().getPerson();
        if (person != null) {
            // A null name adds no value for the field, but an empty name is still added.
            addTextFormFieldValue(NAME_ID, person.getName(), formValues);
        }

        PostalAddress postalAddress = address.getPostalAddress();
        if (postalAddress != null) {
            addTextFormFieldValue(STREET_ID, postalAddress.getStreet(), formValues);
            String streetAttribute = postalAddress.getStreetAttribute();
            // Only the street attribute passes skipEmpty true, so both null and "" are left out.
            // Street and zip are dropped only when null.
            addTextFormFieldValue(STREET_ATTRIBUTE_ID, streetAttribute, formValues, true);
            addTextFormFieldValue(ZIP_ID, postalAddress.getZip(), formValues);
        }

        return formValues;
    }

    @Override
    public void update(Address address, FormValues formValues) {
        // Every field is overwritten: a value that is missing, or is not a TextFormFieldValue,
        // reaches the setter as null and clears that property. A null person or postal address
        // throws a NullPointerException when the method reference is formed.
        Person person = address.getPerson();
        PostalAddress postalAddress = address.getPostalAddress();
        updateField(NAME_ID, formValues, person::setName);
        updateField(STREET_ID, formValues, postalAddress::setStreet);
        updateField(STREET_ATTRIBUTE_ID, formValues, postalAddress::setStreetAttribute);
        updateField(ZIP_ID, formValues, postalAddress::setZip);
    }

    private static IdentByteArray createId(byte fieldId) {
        return new IdentByteArray(new byte[]{fieldId});
    }

    private void updateField(IdentByteArray formFieldId, FormValues values, Consumer<String> consumer) {
        // Whatever the lookup returns goes through getFormFieldValueText, which maps null or any
        // non-text value to null.
        FormFieldValue fieldValue = values.getValue(formFieldId);
        String value = getFormFieldValueText(fieldValue);

        consumer.accept(value);
    }

    private void addTextFormFieldValue(final IdentByteArray formFieldId, final String fieldValue, FormValues values) {
        addTextFormFieldValue(formFieldId, fieldValue, values, false);
    }

    private void addTextFormFieldValue(final IdentByteArray formFieldId, final String fieldValue, FormValues values, boolean skipEmpty) {
        // A null FormValues is ignored rather than failing.
        if (values == null) {
            return;
        }

        if (!shouldAddTextFormFieldValue(fieldValue, skipEmpty)) {
            return;
        }

        TextFormFieldValue formFieldValue = new TextFormFieldValue(formFieldId, fieldValue);
        values.formFieldValues.add(formFieldValue);
    }

    /**
     * Worked cases: "" with skipEmpty false is added; "" with skipEmpty true is skipped; null is
     * skipped either way.
     */
    private boolean shouldAddTextFormFieldValue(String fieldValue, boolean skipEmpty) {
        if (skipEmpty) {
            return (fieldValue != null) && !(fieldValue.isEmpty());
        }
        else {
            return fieldValue != null;
        }
    }

    private String getFormFieldValueText(final FormFieldValue value) {
        if (value instanceof TextFormFieldValue) {
            return ((TextFormFieldValue) value).value;
        }
        else {
            return null;
        }
    }

    private FormFieldGroup createFieldGroupWithFields(final FormField... fields) {
        FormFieldGroup group = new FormFieldGroup();
        // Arrays.asList returns a fixed-size list backed by the varargs array, so adding a field
        // to the group later throws UnsupportedOperationException.
        group.formFields = Arrays.asList(fields);
        return group;
    }

    private SingleLineTextFormField createSingleLineTextFormField(final IdentByteArray id, final int labelResId, final KeyboardType keyboardType, final int maxLength) {
        return createSingleLineTextFormField(id, labelResId, keyboardType, maxLength, true);
    }

    private SingleLineTextFormField createSingleLineTextFormField(final IdentByteArray id, final int labelResId, final KeyboardType keyboardType, final int maxLength, boolean mandatory) {
        SingleLineTextFormField textField = new SingleLineTextFormField();
        textField.id = id;
        textField.keyboardType = keyboardType;
        textField.name = _context.getString(labelResId);
        // The field description carries no prefilled value; values for an existing address come
        // from formValuesForAddress.
        textField.prefilledValue = null;
        textField.mandatory = mandatory;
        textField.maxLength = maxLength;
        return textField;
    }

}
