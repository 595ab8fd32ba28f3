package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Groups the contracts of the contract selection; group 0 holds the "no contract" placeholder.
 */
@ProductId
public interface ContractGrouper extends Grouper<Integer, Contract> {

    /**
     * The boxed group id from Grouper; group 0 holds the "no contract" placeholder row.
     */
    @Override
    Integer getGroupId(Contract contract);

    /**
     * @return the section title of the group, or null for a group without title
     */
    String getTitle(Context context, int groupId);
}
