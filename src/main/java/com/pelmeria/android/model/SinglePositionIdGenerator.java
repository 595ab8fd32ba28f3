/*
 * Changes only article position ids. Standard articles get an id built directly from their 32-bit
 * article id, so every position of the same standard article gets the same id. Config articles get
 * a fresh random id through the parent class.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.utils.common.IfxAssert;

public class SinglePositionIdGenerator extends DefaultIdGenerator {

	@Override
	public IdentByteArray
	generateArticlePositionId(Article article) {
		if (article instanceof StandardArticle)
			return new IdentByteArray(IdUtil.idToBytes(article.getArticleId().getId32()));
		else if (article instanceof ConfigArticle)
			return super.generateArticlePositionId(article);
		// Any other Article subclass triggers an assertion failure; null is returned if
		// IfxAssert.fail returns.
		IfxAssert.fail("Unknown article class: " + article.getClass());
		return null;
	}
}
