/*
 * Describes a company-and-address form of six single-line text fields and converts between that
 * form's values and an Address. Field ids are one-byte IdentByteArray values shared by
 * createAddressForm, formValuesForAddress and update, so each value is matched to its field and to
 * its address property by id. New addresses are built with a JuristicPerson, and both conversions
 * cast the person to JuristicPerson.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;

import androidx.core.util.Consumer;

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
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Arrays;

@Product(productId = AddressFormStrategy.class, path = "commerce")
public class DefaultAddressFormStrategy implements AddressFormStrategy {
    /**
     * Ids 0 to 5 identify the six fields; each must stay unique so getValue finds the right value.
     */
    protected static final IdentByteArray COMPANY_NAME_ID = createId((byte)0);
    protected static final IdentByteArray COMPANY_NAME_ATTRIBUTE_ID = createId((byte)1);
    protected static final IdentByteArray STREET_ID = createId((byte)2);
    protected static final IdentByteArray STREET_ATTRIBUTE_ID = createId((byte)3);
    protected static final IdentByteArray ZIP_ID = createId((byte)4);
    protected static final IdentByteArray TOWN_ID = createId((byte)5);

    /**
     * Filled by the component factory; used only to resolve field labels.
     */
    @Inject
    private Context _context;

    @Override
    public Address createEmptyAddress() {
        // create empty address
        JuristicPerson person = new JuristicPerson();
        PostalAddress postalAddress = new PostalAddress();
        postalAddress.setDeliverable(true);
        return Address.createAdHocAddress(person, postalAddress);
    }

    @Override
    public Form createAddressForm(final String validationString) {
        Form form = new Form();
        form.formFieldGroups = new ArrayList<>();
        form.id = createId((byte)0);
        form.name = validationString;

        // Company section
        SingleLineTextFormField companyNameFormField = createSingleLineTextFormField(COMPANY_NAME_ID, R.string.company_name, KeyboardType.TEXT);
        SingleLineTextFormField companyNameAttributeFormField = createSingleLineTextFormField(COMPANY_NAME_ATTRIBUTE_ID, R.string.company_name_attribute, KeyboardType.TEXT, false);
        form.formFieldGroups.add(createFieldGroupWithFields(companyNameFormField, companyNameAttributeFormField));


        // Address section
        SingleLineTextFormField streetFormField = createSingleLineTextFormField(STREET_ID, R.string.street, KeyboardType.TEXT);
        SingleLineTextFormField streetAttributeFormField = createSingleLineTextFormField(STREET_ATTRIBUTE_ID, R.string.street_attribute, KeyboardType.TEXT, false);
        SingleLineTextFormField zipFormField = createSingleLineTextFormField(ZIP_ID, R.string.zip, KeyboardType.NUMERIC);
        SingleLineTextFormField townFormField = createSingleLineTextFormField(TOWN_ID, R.string.town, KeyboardType.TEXT);
        form.formFieldGroups.add(createFieldGroupWithFields(streetFormField, streetAttributeFormField, zipFormField, townFormField));

        return form;
    }

    @Override
    public FormValues formValuesForAddress(final Address address) {
        FormValues formValues = new FormValues();
        formValues.formFieldValues = new ArrayList<>();
        // The person is read through getAddress() here, while update reads it straight from the
        // address.
        Person person = address.getAddress().getPerson();
        if (person != null) {
            addTextFormFieldValue(COMPANY_NAME_ID, person.getName(), formValues);
            String companyAttribute = ((JuristicPerson)person).getCompanyNameAttribute();
            addTextFormFieldValue(COMPANY_NAME_ATTRIBUTE_ID, companyAttribute, formValues, true);
        }
        PostalAddress postalAddress = address.getPostalAddress();
        if (postalAddress != null) {
            addTextFormFieldValue(STREET_ID, postalAddress.getStreet(), formValues);
            String streetAttribute = postalAddress.getStreetAttribute();
            addTextFormFieldValue(STREET_ATTRIBUTE_ID, streetAttribute, formValues, true);
            addTextFormFieldValue(ZIP_ID, postalAddress.getZip(), formValues);
            addTextFormFieldValue(TOWN_ID, postalAddress.getTown(), formValues);
        }
        return formValues;
    }

    @Override
    public void update(final Address address, final FormValues formValues) {
        Person person = address.getPerson();
        PostalAddress postalAddress = address.getPostalAddress();

        updateField(COMPANY_NAME_ID, formValues, person::setName);
        updateField(COMPANY_NAME_ATTRIBUTE_ID, formValues, ((JuristicPerson)person)::setCompanyNameAttribute);
        updateField(STREET_ID, formValues, postalAddress::setStreet);
        updateField(STREET_ATTRIBUTE_ID, formValues, postalAddress::setStreetAttribute);
        updateField(ZIP_ID, formValues, postalAddress::setZip);
        updateField(TOWN_ID, formValues, postalAddress::setTown);
    }

    protected final void updateField(final IdentByteArray fieldId, final FormValues formValues, final Consumer<String> textConsumer) {
        // general method to handle get text of a field and set it to that field's 'function'
        FormFieldValue value = formValues.getValue(fieldId);
        String text = getFormFieldValueText(value);
        textConsumer.accept(text);
    }

    protected final void addTextFormFieldValue(final IdentByteArray fieldId, final String text, final FormValues formValues) {
        addTextFormFieldValue(fieldId, text, formValues, false);
    }

    /**
     * A null FormValues adds nothing; otherwise the value is appended, so calling twice for one id
     * adds two entries.
     */
    protected final void addTextFormFieldValue(final IdentByteArray fieldId, final String text, final FormValues formValues, final boolean skipEmpty) {
        if (formValues == null) {
            return;
        }
        if (shouldAddTextFormFieldValue(text, skipEmpty)) {
            TextFormFieldValue value = new TextFormFieldValue(fieldId, text);
            formValues.formFieldValues.add(value);
        }
    }

    protected final boolean shouldAddTextFormFieldValue(final String text, final boolean skipEmpty) {
        // null text is never added, empty text only if skipEmpty is false
        boolean shouldAdd = text != null;
        if (shouldAdd && skipEmpty) {
            shouldAdd = !text.isEmpty();
        }
        return shouldAdd;
    }

    /**
     * Yields null both for a null value and for a value of another type, since instanceof is false
     * for null.
     */
    protected final String getFormFieldValueText(final FormFieldValue value) {
        String text = null;
        if (value instanceof TextFormFieldValue) {
            text = ((TextFormFieldValue)value).value;
        }
        return text;
    }

    protected final FormFieldGroup createFieldGroupWithFields(final FormField... formFields) {
        FormFieldGroup fieldGroup = new FormFieldGroup();
        // Arrays.asList gives a fixed-size list backed by the varargs array, so fields cannot
        // later be added to or removed from the group.
        fieldGroup.formFields = Arrays.asList(formFields);
        return fieldGroup;
    }

    protected final SingleLineTextFormField createSingleLineTextFormField(final IdentByteArray fieldId, final int nameId, final KeyboardType keyboardType) {
        return createSingleLineTextFormField(fieldId, nameId, keyboardType, true);
    }

    /**
     * The label is resolved from the string resource now, and no prefilled value is set.
     */
    protected final SingleLineTextFormField createSingleLineTextFormField(final IdentByteArray fieldId, final int nameId, final KeyboardType keyboardType, final boolean mandatory) {
        SingleLineTextFormField formField = new SingleLineTextFormField();
        formField.id = fieldId;
        formField.keyboardType = keyboardType;
        formField.name = _context.getString(nameId);
        formField.prefilledValue = null;
        formField.mandatory = mandatory;
        return formField;
    }

    /**
     * Wraps the given byte in a one-element array.
     */
    protected static IdentByteArray createId(final byte value) {
        return new IdentByteArray(new byte[]{value});
    }
}
