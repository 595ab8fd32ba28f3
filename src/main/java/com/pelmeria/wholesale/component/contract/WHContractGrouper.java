/*
 * Registered with the component factory as the wholesale ContractGrouper product. It puts the
 * "__NO_CONTRACT" placeholder in group 0 and every other contract in group 1, and titles group 1
 * with the localized contracts string.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.Objects;

@Product(path = "commerce/wholesale", productId = ContractGrouper.class)
public class WHContractGrouper implements ContractGrouper {

    private static final int GROUP_HEADER = 0;
    private static final int GROUP_CONTRACTS = 1;

    public WHContractGrouper() {

    }

    @Override
    public Integer getGroupId(Contract contract) {
        if (Objects.equals(contract.getName(), "__NO_CONTRACT")) {
            return GROUP_HEADER;
        } else {
            return GROUP_CONTRACTS;
        }
    }

    @Override
    public String getTitle(Context context, int groupId) {
        // Group 0 and any other id keep this null title; the list factory never asks for a title
        // for group 0.
        String title = null;

        switch(groupId) {
            case GROUP_CONTRACTS:
                title = context.getString(R.string.contracts);
            break;

        }

        return title;
    }
}
