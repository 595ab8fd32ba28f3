/*
 * Builds the editable rows of the address detail screen as the AddressDetailFieldStrategy product
 * for the "commerce/wholesale/ca" path, replacing the default strategy's internal build step. The
 * address is wrapped once in a bean key-value model. Each SOCAEditTextListItem is then bound to it
 * by key path, so typing in a row writes straight into the same address object. The rows come in a
 * fixed order: a section, the name, a section, then street, street attribute and postal code.
 */
package com.pelmeria.sonepar.ca.component.account.address;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldStrategy;
import com.pelmeria.android.component.account.address.DefaultAddressDetailFieldStrategy;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = AddressDetailFieldStrategy.class, path = "commerce/wholesale/ca")
public class SOCAAddressDetailFieldStrategy extends DefaultAddressDetailFieldStrategy {

    @Override
    protected List<ListItem> buildAddressDetailFieldsInternal(Address address) {
        // The town is blanked on the caller's address itself, before any row exists; no row edits
        // it, so it stays empty here. A null postal address throws a NullPointerException at this
        // point.
        address.getPostalAddress().setTown("");

        Context context = getContext();
        // One model is shared by all rows, so every key path such as "postalAddress.zip" resolves
        // against this one address.
        KeyValueModel addressKeyValueModel = new BeanKeyValueModel(address);
        List<ListItem> listItems = new ArrayList<>();

        // Section rows split the name group from the street group.
        listItems.add(new SectionListItem(context));

        //Name
        SOCAEditTextListItem.Builder personNameInputBuilder = new SOCAEditTextListItem.Builder(context);
        personNameInputBuilder.setLabel(R.string.name);
        personNameInputBuilder.setMandatory(true);
        // Plain text with each word capitalised and suggestions turned off; the street and postal
        // code rows use the same flags.
        personNameInputBuilder.setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        personNameInputBuilder.setModel(addressKeyValueModel, "person.name");
        listItems.add(personNameInputBuilder.build());

        listItems.add(new SectionListItem(context));

        //Street 1
        SOCAEditTextListItem.Builder streetInputListItemBuilder = new SOCAEditTextListItem.Builder(context);
        streetInputListItemBuilder.setLabel(R.string.street);
        streetInputListItemBuilder.setMandatory(true);
        streetInputListItemBuilder.setHint(context.getString(R.string.address_one_user_info));
        streetInputListItemBuilder.setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        streetInputListItemBuilder.setModel(addressKeyValueModel, "postalAddress.street");
        listItems.add(streetInputListItemBuilder.build());

        //Street 2
        SOCAEditTextListItem.Builder streetAttributeInputListItemBuilder = new SOCAEditTextListItem.Builder(context);
        streetAttributeInputListItemBuilder.setLabel(R.string.street_attribute);
        // Street attribute is the only optional row; SOCAEditTextListItem.validate adds its
        // not-empty check only for mandatory rows.
        streetAttributeInputListItemBuilder.setMandatory(false);
        streetAttributeInputListItemBuilder.setHint(context.getString(R.string.address_two_user_info));
        streetAttributeInputListItemBuilder.setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        streetAttributeInputListItemBuilder.setModel(addressKeyValueModel, "postalAddress.streetAttribute");
        listItems.add(streetAttributeInputListItemBuilder.build());

        //PostCode
        SOCAEditTextListItem.Builder postCodeInputBuilder = new SOCAEditTextListItem.Builder(context);
        postCodeInputBuilder.setLabel(R.string.zip);
        postCodeInputBuilder.setMandatory(true);
        // The postal code uses a text input type rather than a numeric one, so letters and digits
        // can both be typed.
        postCodeInputBuilder.setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        postCodeInputBuilder.setModel(addressKeyValueModel, "postalAddress.zip");
        // Without this call the builder's default of -1 applies, and createView sets no limit; 7
        // is handed to the field's setMaxLength.
        postCodeInputBuilder.setMaxLength(7);
        listItems.add(postCodeInputBuilder.build());

        return listItems;
    }

}
