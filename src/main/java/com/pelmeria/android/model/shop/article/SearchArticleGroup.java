/*
 * Article group whose members come from an attribute search rather than a fixed list. loadArticles
 * runs a query through the shared serial executor, and when the result arrives it loads the
 * articles whose ids were collected for the group's attribute and puts their Observables into the
 * list it was given. The method returns before the search finishes, so the list is filled later,
 * in the listener callback.
 */
package com.pelmeria.android.model.shop.article;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.model.SerialQueryExecutor;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class SearchArticleGroup
extends ArticleGroup
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	@Override
	public com.pelmeria.android.resources.article.SearchArticleGroup getInstance() {
		return (com.pelmeria.android.resources.article.SearchArticleGroup) super.getInstance();
	}

	@Override
	protected void loadArticles(final ResourceModelEntityList<Article> articleList) {
		// The query counts occurrences and collects values of the group's attribute id; the
		// collected values are later read back as article ids.
		AttributeSearchQuery query = new AttributeSearchQuery(3);

		query.setCountOccurrences(true);

		final int attributeId = getAttributeId();
		query.setCollectAttributeValues(attributeId);

		if (LOG_DEBUG) {
			Log.d("IFXShop", "article group search query: " + query);
		}

		SerialQueryExecutor queryExecutor = SerialQueryExecutor.getInstance();
		queryExecutor.executeAttributeSearch(query, new AttributeSearchResultListener() {

			@Override
			public void attributeSearchFinished(AttributeSearchResult result) {
				if (LOG_DEBUG) {
					Log.d("IFXShop", "article group search result values: " +
						result.getValues(attributeId));
				}

				AttributeValues values = result.getValues(attributeId);
				// When the result holds no values for the attribute, the list is left unchanged,
				// so articles loaded earlier stay in place.
				if (values != null) {
					// Converts the collected values to Ident32 ids and batch-loads them in one
					// request, then replaces the list's entities with the resulting Observables.
					List<Article.Observable> observables = Article.load(
						Ident32.toIdent32Array(values.toArray()));
					articleList.setEntitiesObservables(observables);
				}
			}
		});
	}

	private int getAttributeId() {
		return getInstance().getAttributeId();
	}

	private int getAttributeValue() {
		return getInstance().getAttributeValue();
	}
}
