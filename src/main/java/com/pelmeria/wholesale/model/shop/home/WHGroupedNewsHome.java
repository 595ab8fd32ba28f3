/*
 * Exposes the top, promotion and industry news group identifiers by forwarding each getter to the
 * resource object that the Home base class returns from getInstance().
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;

public class WHGroupedNewsHome extends Home<com.pelmeria.wholesale.resources.WHGroupedNewsHome> {

	public Ident32	getTopNewsGroupId()			{	return getInstance().getTopNewsGroupId();		}	
	public Ident32 	getPromotionNewsGroupId()	{	return getInstance().getPromotionNewsGroupId();	}
	public Ident32 	getIndustryNewsGroupId() 	{	return getInstance().getIndustryNewsGroupId();	}

}
