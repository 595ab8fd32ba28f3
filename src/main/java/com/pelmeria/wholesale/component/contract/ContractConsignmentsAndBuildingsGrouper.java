/*
 * Sorts contracts into three groups for a grouped list and gives titles for the two visible
 * sections. getGroupId sends the "__NO_CONTRACT" placeholder to group 0, job-site contracts
 * flagged as consignments to group 1, and every other contract to group 2. getTitle maps an id to
 * a localized section title. Both methods of the parent grouper are replaced.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

import java.util.Objects;

public class ContractConsignmentsAndBuildingsGrouper extends WHContractGrouper
{
    public static final int GROUP_HEADER = 0;
    public static final int GROUP_CONSIGNMENT = 1;
    public static final int GROUP_CONTRACT = 2;

    public ContractConsignmentsAndBuildingsGrouper()
    {

    }

    @Override
    public Integer getGroupId(Contract contract)
    {
        if (Objects.equals(contract.getName(), "__NO_CONTRACT"))
        {
            return GROUP_HEADER;
        }
        ContractFields contractFields = contract.getFields();
        // Contracts whose fields are not JobSiteContractFields, or are job-site contracts without
        // the consignment flag, both land in GROUP_CONTRACT.
        if (contractFields instanceof JobSiteContractFields && ((JobSiteContractFields)contractFields).isConsignment())
        {
            return GROUP_CONSIGNMENT;
        }
        else
        {
            return GROUP_CONTRACT;
        }
    }

    @Override
    public String getTitle(Context context, int groupId)
    {
        // GROUP_HEADER and unknown ids keep this null title; ContractListItemFactory never asks
        // for the title of group 0.
        String title = null;

        switch(groupId) {
            case GROUP_CONSIGNMENT:
                title = context.getString(R.string.consignments);
                break;
            case GROUP_CONTRACT:
                title = context.getString(R.string.buildings);
                break;
        }
        return title;
    }
}
