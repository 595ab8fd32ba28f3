/*
 * Renders an Address as styled multi-line text for the wholesale app. addressToHtmlString builds
 * HTML with person lines first and postal lines after them, and formatHtml drops blank parts
 * together with their separators. format then turns that string into styled text and falls back to
 * the inherited formatter if the conversion throws.
 */
package com.pelmeria.wholesale.component.account.address;

import android.text.Html;
import android.util.Log;

import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.component.account.address.DefaultAddressFormatter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.HtmlUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce/wholesale", productId = AddressFormatter.class)
public class WHAddressFormatter extends DefaultAddressFormatter {

    @Override
    public CharSequence format(Address address) {
        String html = addressToHtmlString(address, true);
        try {
            return Html.fromHtml(html);
        } catch (Exception e) {
            // A failure while parsing the generated HTML is logged, and the default formatting is
            // returned instead.
            Log.e("IFXShop", e.getMessage(), e);
            return super.format(address);
        }
    }

    public String addressToHtmlString(Address address, boolean appearance) {
        StringBuilder b = new StringBuilder();
        // The span and light font opened here are closed by the single closing pair at the end,
        // and every path in between keeps the font tags balanced.
        b.append("<span><font face=\"sans-serif-light\">"); // light font by default

        Person person = address.getPerson();
        if (person != null) {
            if (person instanceof JuristicPerson) {
                JuristicPerson juristicPerson = (JuristicPerson) person;
                b.append(formatHtml(juristicPerson.getName(), "<br/>"));
                b.append(formatHtml(juristicPerson.getDepartment(), "<br/>"));
                b.append(formatHtml(juristicPerson.getCompanyNameAttribute(), "<br/>"));
            } else if (person instanceof NaturalPerson) {
                NaturalPerson naturalPerson = (NaturalPerson) person;
                // First name and last name share one line: first name "A" and name "B" give "A
                // B<br/>", and with no first name the result is just "B<br/>".
                b.append(formatHtml(naturalPerson.getFirstName(), " "));
                b.append(formatHtml(naturalPerson.getName(), "<br/>"));
            } else {
                b.append(formatHtml(person.getName(), "<br/>"));
            }
        }

        PostalAddress adr = address.getPostalAddress();
        if (adr != null) {
            b.append(formatHtml(adr.getStreet(), " "));
            b.append(formatHtml(adr.getStreetNumber(), " "));

            // This break is appended even when street and number are both blank.
            b.append("<br/>");
            b.append(formatHtml(adr.getStreetAttribute(), "<br/>"));

            // With appearance on, zip and town switch from the light face to another face, and the
            // closing tag below then closes this new font tag.
            if(appearance){
                b.append("</font>");
                b.append("<font face=\"sans-serif;\">");
            }

            b.append(formatHtml(adr.getZip(), " "));
            b.append(formatHtml(adr.getTown(), null));
        }

        b.append("</font></span>");
        return b.toString();
    }

    protected String formatHtml(String value, String suffix) {
        String ret = "";
        // Null, empty and whitespace-only values give an empty string without the suffix, so no
        // separator is left behind; other values are escaped untrimmed before the suffix is added.
        if (value != null && value.trim().length() > 0) {
            ret = HtmlUtil.escapeText(value);
            if (suffix != null) ret += suffix;
        }

        return ret;
    }

}
