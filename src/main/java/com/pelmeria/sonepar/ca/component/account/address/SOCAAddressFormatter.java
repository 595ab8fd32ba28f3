/*
 * Renders an address as an HTML snippet as the AddressFormatter product for the
 * "commerce/wholesale/ca" path, overriding WHAddressFormatter. The whole output sits inside a span
 * and a light sans-serif font. Person lines come first, chosen by the person's subtype. Then come
 * the street line, the street attribute, and a last line of town, province and postal code. Each
 * piece goes through the inherited formatHtml with its separator, and the province comes only from
 * SOCAAddressFields.
 */
package com.pelmeria.sonepar.ca.component.account.address;

import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.sonepar.ca.resources.address.SOCAAddressFields;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.address.WHAddressFormatter;

@Product(productId = AddressFormatter.class, path = "commerce/wholesale/ca")
public class SOCAAddressFormatter extends WHAddressFormatter {

    @Override
    public String addressToHtmlString(final Address address, boolean shortText) {
        StringBuilder builder = new StringBuilder();
        builder.append("<span><font face=\"sans-serif-light\">");

        //personNameColumn
        Person person = address.getPerson();
        if (person != null) {
            // A juristic person gets name, department and company name attribute, each followed by
            // a line break. A natural person gets first name and surname on one line, joined by a
            // space.
            if (person instanceof JuristicPerson) {
                JuristicPerson juristicPerson = (JuristicPerson) person;
                builder.append(formatHtml(juristicPerson.getName(), "<br/>"));
                builder.append(formatHtml(juristicPerson.getDepartment(), "<br/>"));
                builder.append(formatHtml(juristicPerson.getCompanyNameAttribute(), "<br/>"));
            }
            else if (person instanceof NaturalPerson) {
                NaturalPerson naturalPerson = (NaturalPerson) person;
                builder.append(formatHtml(naturalPerson.getFirstName(), " "));
                builder.append(formatHtml(naturalPerson.getName(), "<br/>"));
            } else {
                builder.append(formatHtml(person.getName(), "<br/>"));
            }
        }

        //postalAddressColumn
        PostalAddress postalAddress = address.getPostalAddress();
        if (postalAddress != null) {
            builder.append(formatHtml(postalAddress.getStreet(), " "));
            builder.append(formatHtml(postalAddress.getStreetNumber(), " "));
            // This break is unconditional, so the street line ends even when street and number are
            // both empty.
            builder.append("<br/>");
            builder.append(formatHtml(postalAddress.getStreetAttribute(), "<br/>"));
            // In short mode the light font is closed and a second font opens for the town line.
            // The closing tags then end that second font instead.
            if (shortText) {
                builder.append("</font>");
                builder.append("<font face=\"sans-serif;\">");
            }
            builder.append(formatHtml(postalAddress.getTown(), " "));
            builder.append(formatHtml(getProvince(address), " "));
            // The postal code is the last piece, so it gets a null separator.
            builder.append(formatHtml(postalAddress.getZip(), null));
        }

        builder.append("</font></span>");
        return builder.toString();
    }

    private String getProvince(Address address) {
        AddressFields addressFields = address.getFields();
        // Any other AddressFields type, or null, yields a null province.
        if (addressFields instanceof SOCAAddressFields) {
            SOCAAddressFields frAddressFieldData = (SOCAAddressFields) addressFields;
            return frAddressFieldData.getProvince();
        }
        return null;
    }

}
