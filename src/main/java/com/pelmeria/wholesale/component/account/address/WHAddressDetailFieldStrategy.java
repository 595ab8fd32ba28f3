/*
 * Builds the editable rows of the wholesale address form from one Address. Every text row is bound
 * through a single BeanKeyValueModel wrapping the address, using a dotted property path. Rows are
 * added in a fixed order: a section, company name, a company name attribute row for juristic
 * persons only, a second section, then street, street attribute, zip and town. A natural person
 * yields seven items and a juristic person eight.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldStrategy;
import com.pelmeria.android.component.account.address.DefaultAddressDetailFieldStrategy;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the commerce/wholesale product for AddressDetailFieldStrategy, overriding only the
 * field list built by DefaultAddressDetailFieldStrategy.
 */
@Product(path="commerce/wholesale", productId = AddressDetailFieldStrategy.class)
public class WHAddressDetailFieldStrategy extends DefaultAddressDetailFieldStrategy {

    @Override
    protected List<ListItem> buildAddressDetailFieldsInternal(Address address) {
        Context c = getContext();
        BeanKeyValueModel model = new BeanKeyValueModel(address);
        List<ListItem> l = new ArrayList<>();

        // Decided once from the runtime type of the person, so any other person type, and a null
        // person, gets no company name attribute row.
        boolean isJuristicPerson = (address.getPerson() instanceof JuristicPerson);
        l.add(new SectionListItem(c));

        EditTextListItem.Builder builder;
        builder = new EditTextListItem.Builder(c);
        builder.setLabel(R.string.company_name);
        // Company name is mandatory and bound to person.name whatever the person type, so for a
        // non-juristic person this row edits its plain name.
        builder.setMandatory(true);
        builder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setModel(model, "person.name");
        l.add(builder.build());

        if (isJuristicPerson) {
            builder = new EditTextListItem.Builder(c);
            builder.setLabel(R.string.company_name_attribute);
            builder.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            builder.setModel(model, "person.companyNameAttribute");
            l.add(builder.build());
        }

        // The second section separates the person rows from the postal address rows.
        l.add(new SectionListItem(c));

        // Each row starts from a new builder, so a setting such as mandatory is not carried over
        // from the previous row; street attribute, for instance, stays optional.
        builder = new EditTextListItem.Builder(c);
        builder.setLabel(R.string.street);
        builder.setMandatory(true);
        builder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setModel(model, "postalAddress.street");
        l.add(builder.build());

        builder = new EditTextListItem.Builder(c);
        builder.setLabel(R.string.street_attribute);
        builder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setModel(model, "postalAddress.streetAttribute");
        l.add(builder.build());

        builder = new EditTextListItem.Builder(c);
        builder.setLabel(R.string.zip);
        builder.setMandatory(true);
        // Zip alone omits TYPE_TEXT_FLAG_CAP_WORDS, but it keeps the text input class rather than
        // the number class, so non-digit characters can be typed.
        builder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setModel(model, "postalAddress.zip");
        l.add(builder.build());

        builder = new EditTextListItem.Builder(c);
        builder.setLabel(R.string.town);
        builder.setMandatory(true);
        builder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setModel(model, "postalAddress.town");
        l.add(builder.build());

        return l;
    }
}
