/*
 * Declares how ids for addresses, article positions, contracts, positions and shopping lists are
 * produced as IdentByteArray values, and how to check whether a shopping list id was built from an
 * external id.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IdGenerator {
	public IdentByteArray
	generateAddressId();
	
	public IdentByteArray
	generateArticlePositionId(Ident32 articleId);
	
	public IdentByteArray
	generateArticlePositionId(Article article);
	
	public IdentByteArray
	generateContractId();
	
	public IdentByteArray
	generatePositionId();
	
	public IdentByteArray
	generateShoppingListId();
	
	public IdentByteArray
	generateShoppingListId(byte[] externalId);
	
	public boolean
	isShoppingListIdExternal(IdentByteArray shoppingListId);
}
