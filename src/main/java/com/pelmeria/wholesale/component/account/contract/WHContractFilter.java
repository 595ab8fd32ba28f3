/*
 * Supplies TextFilter with the searchable text of a contract. The text is the contract's name and
 * number joined by a space, for example name "Main" and number "42" give "Main 42".
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextFilter for Contracts
 */

public class WHContractFilter extends TextFilter<Contract> {

    public WHContractFilter(String filterText) {
        super(filterText);
    }

    /**
     * TextFilter
     */

    @Override
    protected String extractText(Contract contract) {

        List<String> tokens = new ArrayList<String>();
        tokens.add(contract.getName());
        tokens.add(contract.getNumber());

        // Both parts go into one string, so a query can match the name or the number.
        String filterText = StringUtil.joinNonEmpty(tokens, " ");

        return filterText;
    }
}
