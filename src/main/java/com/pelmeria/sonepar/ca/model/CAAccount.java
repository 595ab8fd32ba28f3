/*
 * Wraps a stored account resource as a resource model and keeps the stored accounts in step with a
 * fetched list. storeAccountsAndFindPermissionsForCurrentAccount first replaces every stored
 * account model with the given ones. It then searches that same list for the entry whose customer
 * number and ship-to match the user's domain qualifier, and returns that entry's permissions. The
 * instance getters read straight from the wrapped resource.
 */
package com.pelmeria.sonepar.ca.model;

import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.sonepar.ca.component.account.CAAccountDomainQualifier;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CAAccount extends ResourceModel<com.pelmeria.sonepar.ca.resources.CAAccount> {

    /**
     * Throws IllegalArgumentException when the manager returns null for the id, which the message
     * treats as the id already existing; otherwise the new model is saved before it is returned.
     */
    public static CAAccount create(Ident id, com.pelmeria.sonepar.ca.resources.CAAccount CAAccount) {
        CAAccount account = (CAAccount) App.getInstance().getResourceModelManager().createModel(SOCAResourceId.ACCOUNT, id, CAAccount);
        if (account == null) {
            throw new IllegalArgumentException("Given Ident already exists");
        }
        account.save();
        return account;
    }

    public static Set<String> storeAccountsAndFindPermissionsForCurrentAccount(List<com.pelmeria.sonepar.ca.resources.CAAccount> accounts) {
        storeAccounts(accounts);
        return findPermissionsForCurrentAccount(accounts);
    }

    public String getCustomerNo() {
        return getInstance().getCustomerNo();
    }

    public String getShipTo() {
        return getInstance().getShipTo();
    }

    public String getAccountName() {
        return getInstance().getAccountName();
    }

    /**
     * Copies the ids into a new list, so changes to the returned list do not reach the resource.
     */
    public List<Integer> getShopIds() {
        List<Integer> shopIds = new ArrayList<>();
        for (int i : getInstance().getShopIds()) {
            shopIds.add(i);
        }
        return shopIds;
    }

    public Set<String> getPermissions() {
        return getInstance().getPermissions();
    }

    /**
     * Synchronized so that two calls cannot interleave their delete and create steps. All account
     * models are deleted first, and each list index becomes an id: with three accounts, ids 0, 1
     * and 2 are created.
     */
    private static synchronized void storeAccounts(List<com.pelmeria.sonepar.ca.resources.CAAccount> accounts) {
        App.getInstance().getResourceModelManager().deleteAllModels(SOCAResourceId.ACCOUNT);
        for (int i = 0; i < accounts.size(); i++) {
            com.pelmeria.sonepar.ca.resources.CAAccount account = accounts.get(i);
            Ident32 id = Ident32.createWithId32(i);
            create(id, account);
        }
    }

    private static Set<String> findPermissionsForCurrentAccount(List<com.pelmeria.sonepar.ca.resources.CAAccount> accounts) {
        // Stays empty when there is no domain qualifier or no account matches. If two entries
        // share the customer number and ship-to, the first one wins. TextUtils.equals treats two
        // nulls as equal.
        Set<String> permissions = Collections.emptySet();

        CAAccountDomainQualifier domainQualifier = CAAccountDomainQualifier.withUserDomainQualifier();

        if (domainQualifier != null) {
            String customerNumber = domainQualifier.getCustomerNumber();
            String shipTo = domainQualifier.getShipTo();

            for (com.pelmeria.sonepar.ca.resources.CAAccount account : accounts) {
                if (TextUtils.equals(account.getCustomerNo(), customerNumber) && TextUtils.equals(account.getShipTo(), shipTo)) {
                    permissions = account.getPermissions();
                    break;
                }
            }
        }

        return permissions;
    }
}
