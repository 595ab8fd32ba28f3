package com.pelmeria.android.component.catalog.export;

import android.content.Intent;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Interface for a dialog manager that handles the article export flow.
 */
@ProductId
public interface ArticleExportDialog
{
	/**
	 * Optional. 
	 */
	void setArticleDetail(ArticleDetail articleDetail);
	
	/**
	 * The article to export
	 */
	void setArticle(Article article);
	
	/**
	 * Optional.
	 */
	void setIntent(Intent intent);

	/**
	 * Analytics category and context passed through to tracking in the export flow.
	 */
	void setTrackCategory(TrackCategory trackCategory);
	
	void setTrackContext(TrackContext trackContext);

	void setEventHandler(EventHandler eventHandler);
	
	/**
	 * Set this true to hide the share option.
	 */
	void setHideShareOption(boolean hideShareOption);
	
	/**
	 * Show the dialog.
	 */
	void show();
}
