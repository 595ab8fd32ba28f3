package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for article description.
 * 
 */
public class ArticleDescriptionController implements ArticleObserver
{
    // Member variables
	
    /** The observable article. */
	private Article.Observable _articleObservable;
    
    /** The view for the article description. */
    private TextView _descriptionView;


    // Constructor
    
	/**
	 * Instantiates a new ArticleDescriptionController.
	 *
	 * @param context Context
	 * @param descriptionView The text view for the description.
	 */
	public ArticleDescriptionController (Context context, TextView descriptionView)
    {
        ValidationUtil.validateNotNull (descriptionView, "descriptionView");
        _descriptionView = descriptionView;
	}    
    
    
    // ArticleObserver implementation
    
    /* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUnavailable(com.pelmeria.android.ifxcore.identifier.Ident32, int, int)
	 */
	@Override
	public void onArticleUnavailable (Ident32 articleId, int retries, int maximumRetries)
	{
		// When the article is unavailable, the description text is cleared.
		setDescription (null);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUpdated(com.pelmeria.android.model.shop.article.Article)
	 */
	@Override
	public void onArticleUpdated (Article article)
	{
		// Any Article type supplies a description, so no type check is needed.
		setDescription (article.getDescription ());
	}
	
	
	// Public methods
	
    /**
     * Sets the article.
     *
     * @param articleObservable the new article
     */
    public void setArticle (Article.Observable articleObservable)
    {
		// Detaches from the previous article so a reused view is not updated by it.
		if (_articleObservable != null)
		{
			_articleObservable.removeObserver (this);
		}
		
		// The field is cleared first so the old description never shows against a new article.
		reset ();
				
		_articleObservable = articleObservable;
		// Unlike the name controller, a null observable is not handled here and fails.
		_articleObservable.addObserver (this, true);
	}
	
	
	// Private methods
	
	/**
	 * Resets the description.
	 */
	private void reset ()
	{
		setDescription (null);
	}
	
	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	private void setDescription (String description)
	{
		_descriptionView.setText (description);
	}
}
