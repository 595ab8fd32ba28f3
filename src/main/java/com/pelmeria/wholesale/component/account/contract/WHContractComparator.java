/*
 * Orders contracts so that the one whose id equals the configured first contract id sorts ahead of
 * the rest. The remaining contracts sort by name, ignoring case. It is registered with the
 * component factory as the wholesale ContractComparator.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

/**
 * A Comparator responsible for sorting Contracts
 */
@Product(path="commerce/wholesale", productId=ContractComparator.class)
public class WHContractComparator implements ContractComparator
{
    protected IdentByteArray _firstContractId;

    @Override
    public int compare(Contract contract1, Contract contract2) {

        Ident contractId1 = contract1.getId();
        Ident contractId2 = contract2.getId();

        // The id check comes before the names, so a first contract named "Zeta" still sorts before
        // "Alpha".
        if (Objects.equals(contractId1, _firstContractId)) {
            return -1;
        }

        if (Objects.equals(contractId2, _firstContractId)) {
            return 1;
        }

        String name1 = contract1.getName();
        String name2 = contract2.getName();
        // If either name is null, the pair compares as equal and the sort decides their relative
        // order.
        if (name1 != null && name2 != null) {
           return name1.compareToIgnoreCase(name2);
        }

        return 0;
    }

    @Override
    public void setFirstContractId(IdentByteArray contractId) {
        _firstContractId = contractId;
    }
}
