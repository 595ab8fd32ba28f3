/*
 * Copies a name picked from a device contact into the juristic person of a wholesale address, and
 * puts the company name first when there is one.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.ContentResolver;
import android.util.Log;

import com.pelmeria.android.component.account.address.ContactPersonParser;
import com.pelmeria.android.component.account.address.DefaultContactPersonParser;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce/wholesale", productId = ContactPersonParser.class)
public class WHContactPersonParser extends DefaultContactPersonParser {

    @Override
    public void parsePerson(String contactUri, Address a, ContentResolver resolver) {
        // Fills the inherited _firstName, _lastName and _companyName fields that are read below.
        parseNameFields(contactUri, resolver);

        if (LOG_DEBUG) {
            Log.d("IFXShop", "Got person from contact picker:");
            Log.d("IFXShop", "   firstName: " + _firstName);
            Log.d("IFXShop", "   lastName: " + _lastName);
            Log.d("IFXShop", "   companyName: " + _companyName);
        }

        Person person = a.getPerson();
        if (person instanceof JuristicPerson) {
            JuristicPerson p = (JuristicPerson) a.getPerson();

            // With a company name, that name becomes the person name and the joined name goes to
            // the attribute. Without one, the joined name, e.g. "A B" from "A" and "B", becomes
            // the name and the attribute is cleared.
            String name = StringUtil.joinNonEmpty(" ", _firstName, _lastName);
            if (_companyName != null && !_companyName.isEmpty()) {
                p.setName(_companyName);
                p.setCompanyNameAttribute(name);
            } else {
                p.setName(name);
                p.setCompanyNameAttribute(null);
            }
        } else {
            // Any other person type, null included, is left unchanged and only logged.
            Log.w("IFXShop", "Invalid Person: " + person);
        }
    }
}
