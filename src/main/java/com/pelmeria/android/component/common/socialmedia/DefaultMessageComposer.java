package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Recommends an article by e-mail: its name as subject; name, number, description and the
 * article's web address (when the detail names one) as body.
 */
@Product(path = "commerce", productId = MessageComposer.class)
public class DefaultMessageComposer implements MessageComposer {

	private Context _context;

	@Override
	public void init(Context context) {
		_context = context;
	}

	@Override
	public Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail) {
		StringBuilder body = new StringBuilder();
		// Name and number get a line each. Description and address each follow after a blank line.
		body.append(article.getName()).append('\n');
		body.append(article.getNumber()).append('\n');
		if (article.getDescription() != null) {
			body.append('\n').append(article.getDescription()).append('\n');
		}
		// articleDetail must not be null; only its URL is read.
		if (articleDetail.getUrl() != null) {
			body.append('\n').append(articleDetail.getUrl()).append('\n');
		}
		return new Email(article.getName(), body.toString());
	}
}
