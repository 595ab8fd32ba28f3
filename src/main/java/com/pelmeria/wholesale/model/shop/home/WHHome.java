/*
 * Exposes the top news group, top image and promotion news group identifiers by forwarding each
 * getter to the resource object returned by getInstance().
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;

public class WHHome extends Home<com.pelmeria.wholesale.resources.WHHome> {

	public Ident32	getTopNewsGroupId()			{	return getInstance().getTopNewsGroupId();		}	
	public Ident32  getTopImageId()				{	return getInstance().getTopImageId();			}
	
	public Ident32 getPromotionNewsGroupId()	{	return getInstance().getPromotionNewsGroupId();	}

}
