package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Composes the messages the app shares (e.g. recommending an article). init must run first.
 */
@ProductId
public interface MessageComposer {

	void init(Context context);

	/**
	 * Returns subject and body only; sending is left to the caller.
	 */
	Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail);
}
