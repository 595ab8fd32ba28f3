/*
 * Implements IdGenerator by wrapping a fresh IdUtil.generateRandomId result in an IdentByteArray
 * for each generated id, and ignores any article id passed in. A shopping list id built from an
 * external byte array wraps those bytes unchanged, and no id is ever reported as external.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.util.IdUtil;

public class DefaultIdGenerator implements IdGenerator {

	@Override
	public IdentByteArray
	generateAddressId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}
	
	@Override
	public IdentByteArray
	generateArticlePositionId(Ident32 articleId) {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray
	generateArticlePositionId(Article article) {
		// Delegates to the Ident32 overload, so a subclass that overrides that overload also
		// changes the result here.
		return generateArticlePositionId(article.getArticleId());
	}

	@Override
	public IdentByteArray
	generateContractId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}
	
	@Override
	public IdentByteArray
	generatePositionId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray
	generateShoppingListId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray
	generateShoppingListId(byte[] externalId) {
		return new IdentByteArray(externalId);
	}

	@Override
	public boolean
	isShoppingListIdExternal(IdentByteArray shoppingListId) {
		// Returns false here even for ids made by generateShoppingListId(byte[]).
		return false;
	}
}
