package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

/**
 * Article group whose members are the fixed article id list of its resource instance.
 */
public class ListArticleGroup
extends ArticleGroup
{
	@Override
	public com.pelmeria.android.resources.article.ListArticleGroup getInstance() {
		return (com.pelmeria.android.resources.article.ListArticleGroup) super.getInstance();
	}

	@Override
	protected void loadArticles(ResourceModelEntityList<Article> articleList) {
		// Articles load in the order of the resource's id list. A resource instance must already
		// be present here.
		articleList.setEntitiesObservables(Article.load(getInstance().getArticleIds()));
	}
}
