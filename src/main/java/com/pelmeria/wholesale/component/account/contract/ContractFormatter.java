package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns a contract into the text shown in contract lists.
 */
@ProductId
public interface ContractFormatter {

    /**
     * The result may span several lines; WHContractFormatter joins its parts with newlines.
     */
    CharSequence format(Contract contract);
}
