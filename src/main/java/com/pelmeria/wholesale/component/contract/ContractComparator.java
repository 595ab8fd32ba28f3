/*
 * Orders contracts alphabetically by name, ignoring case; a null name on either contract throws a
 * NullPointerException.
 */
package com.pelmeria.wholesale.component.contract;

import com.pelmeria.android.model.user.contract.Contract;

import java.util.Comparator;

public class ContractComparator implements Comparator<Contract> {

    public ContractComparator() {

    }

    @Override
    public int compare(Contract c1, Contract c2) {
        return c1.getName().compareToIgnoreCase(c2.getName());
    }
}
