/*
 * Supplies the text that the inherited text filter matches against for each contract.
 */
package com.pelmeria.wholesale.component.contract;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

/**
 Text filter over the contract name and, for job site contracts, the consignment name.
 **/

public class ContractFilter extends TextFilter<Contract>
{
	public ContractFilter(String filterText)
	{
		super(filterText);
	}

	@Override
	protected String extractText(Contract contract)
	{
		// A job site contract named "Site A" with consignment "C7" yields "Site A C7". A null
		// consignment name is concatenated as the literal "null", so searching "null" would match
		// it.
		String text = contract.getName();

        ContractFields cf =  contract.getFields();
        if (cf instanceof JobSiteContractFields) {
            text += " " + ((JobSiteContractFields)cf).getConsignmentName();
        }

		return text;
	}
}
