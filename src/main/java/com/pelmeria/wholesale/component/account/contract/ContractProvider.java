package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;

/**
 * Gives the contract shown at a list position.
 */
public interface ContractProvider {

    /**
     * @return the contract at the position, or null when the row shows none
     */
    Contract getContract(int position);
}
