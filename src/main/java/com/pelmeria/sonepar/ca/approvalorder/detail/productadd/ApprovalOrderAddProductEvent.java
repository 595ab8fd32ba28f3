/*
 * Carries the article picked in an add-product row to the screen's event handler, which turns it
 * into a new list position.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail.productadd;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;

public class ApprovalOrderAddProductEvent implements Event
{
	private Article _article;

	public ApprovalOrderAddProductEvent(Article article)
	{
		_article = article;
	}

	public Article getArticle()
	{
		return _article;
	}
}
