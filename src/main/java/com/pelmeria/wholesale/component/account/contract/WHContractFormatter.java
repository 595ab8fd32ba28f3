package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows a contract as its name with its number on a second line; empty parts leave no line.
 */
@Product(path = "commerce/wholesale", productId = ContractFormatter.class)
public class WHContractFormatter implements ContractFormatter {

    @Override
    public CharSequence format(Contract contract) {
        // Example: name "Site A" and number "42" give "Site A\n42"; an empty name gives just "42".
        return StringUtil.joinNonEmpty("\n", contract.getName(), contract.getNumber());
    }
}
