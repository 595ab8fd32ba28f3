package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * Sort order of the contract lists; the first contract (the selected one) comes first.
 */
@ProductId
public interface ContractComparator extends Comparator<Contract> {

    /**
     * @param contractId id of the contract sorted before all others; null for none
     */
    void setFirstContractId(IdentByteArray contractId);
}
