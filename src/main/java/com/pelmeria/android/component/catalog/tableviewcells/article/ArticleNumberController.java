package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for article number.
 * 
 */
public class ArticleNumberController implements ArticleObserver
{
    // Member variables
	
    /** The observable article. */
	private Article.Observable _articleObservable;
    
    /** The view for the article number. */
    private TextView _numberView;


    // Constructor
    
	/**
	 * Instantiates a new ArticleNumberController.
	 *
	 * @param numberView The text view for the number.
	 */
	public ArticleNumberController (TextView numberView)
    {
        ValidationUtil.validateNotNull (numberView, "numberView");

        _numberView = numberView;
				
	}    
    
    
    // ArticleObserver implementation
    
    /* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUnavailable(com.pelmeria.android.ifxcore.identifier.Ident32, int, int)
	 */
	@Override
	public void onArticleUnavailable (Ident32 articleId, int retries, int maximumRetries)
	{
		// When the article is unavailable, the number text is cleared.
		setNumber (null);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUpdated(com.pelmeria.android.model.shop.article.Article)
	 */
	@Override
	public void onArticleUpdated (Article article)
	{
		setNumber (article.getNumber ());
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
		
		// The number is cleared first so a recycled view never shows the previous article number.
		reset ();
				
		_articleObservable = articleObservable;
		// A null observable leaves the number empty and observes nothing.
		if (_articleObservable != null)
		{
			_articleObservable.addObserver (this, true);
		}
	}
	
	
	// Private methods
	
	/**
	 * Resets the number.
	 */
	private void reset ()
	{
		setNumber (null);
	}
	
	/**
	 * Sets the number.
	 *
	 * @param number the new article number
	 */
	private void setNumber (String number)
	{
		_numberView.setText (number);
	}

}
