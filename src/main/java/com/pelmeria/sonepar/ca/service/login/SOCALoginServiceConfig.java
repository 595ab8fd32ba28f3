/*
 * Adds a basket rule to the default loggedIn handling: an interactive login without the
 * basket-update permission, with a user domain qualifier present, deletes the user's basket before
 * the default handling runs.
 */
package com.pelmeria.sonepar.ca.service.login;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.service.login.DefaultLoginServiceConfig;
import com.pelmeria.sonepar.ca.component.account.CAAccountDomainQualifier;

import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class SOCALoginServiceConfig extends DefaultLoginServiceConfig {

    @Override
    public void loggedIn(Set<String> permissions, boolean silent) {
        CAAccountDomainQualifier domainQualifier = CAAccountDomainQualifier.withUserDomainQualifier();

        // Example: for a non-silent login whose permissions lack UPDATE_BASKET and whose qualifier
        // is non-null, the basket is deleted; a silent login never deletes it.
        if (!silent && !permissions.contains(Permission.UPDATE_BASKET.getName()) && domainQualifier != null) {
            App.getInstance().getUser_2().deleteBasket();
        }

        super.loggedIn(permissions, silent);
    }
}
