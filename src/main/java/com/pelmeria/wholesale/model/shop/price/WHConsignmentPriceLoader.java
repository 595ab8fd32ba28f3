/*
 * Keys the net price by a job-site object id rather than the contract id, overriding only the net
 * loading step of WHPriceLoader and keeping its gross and visibility handling.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

public class WHConsignmentPriceLoader extends WHPriceLoader {
	
	
	
	public WHConsignmentPriceLoader( Ident32 ident ) {
		super(ident);
	}
	
	@Override
	protected void loadNetPrice()
	{
		final ResourceModelManager resourceManager = _app.getResourceModelManager();
		Ident ident;
		String contractId = null;
		ContractFields contractFields;
		// Only contracts whose fields are JobSiteContractFields contribute an id; any other
		// contract, or no contract, leads to an ident with a null argument string.
		if (_contract != null && (contractFields = _contract.getFields()) instanceof JobSiteContractFields)
		{
			contractId = ((JobSiteContractFields)contractFields).getObjectId();
		}
			
		if (contractId != null)
		{
			// Example: object id "7" gives the argument string "contractId=7", so the net price
			// request is scoped to that object.
			ident = new Ident32WithArgs(_ident.getId32(),"contractId="+contractId);
		} else {
			ident = new Ident32WithArgs(_ident.getId32(),(String) null);
		}
		
		
		// The fetched net observable replaces the stored one and is handed to the combined price,
		// which switches its subscription and dispatches a change.
		final Price netPrice = (Price)resourceManager.getModel(ResourceId.NET_PRICE,ident);
		_netPriceObservable = netPrice.getObservable(); 
		_combinedPrice.setNetPrice(_netPriceObservable);
	}
}
