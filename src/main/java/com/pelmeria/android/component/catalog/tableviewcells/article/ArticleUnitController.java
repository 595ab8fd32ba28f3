package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for article unit.
 * 
 */
public class ArticleUnitController implements ArticleObserver
{
    // Member variables
	
    /** The view for the article unit. */
    private TextView _unitView;
    
    /** The observable article. */
    private Article.Observable _articleObservable;


    // Constructor
    
	/**
	 * Instantiates a new ArticleUnitController.
	 *
	 * @param context Context
	 * @param unitView The text view for the unit
	 */
	public ArticleUnitController (Context context, TextView unitView)
    {
        ValidationUtil.validateNotNull (unitView, "unitView");
        _unitView = unitView;
	}


	@Override
	public void onArticleUnavailable (Ident32 iArticle, int retries, int maximumRetries)
	{
		// When the article is unavailable, the unit text is cleared.
		setUnit (null);
	}

	@Override
	public void onArticleUpdated (Article article)
	{
	    if (article instanceof StandardArticle)
	    {
            // Assumes every StandardArticle has a packaging unit; a null unit fails here.
            setUnit(((StandardArticle) article).getPackagingUnit().getName());
        }
        else
	    {
	        setUnit(null);
        }
	}
	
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
		
		reset ();
				
		_articleObservable = articleObservable;
		// A null observable is not handled here and fails.
		_articleObservable.addObserver (this, true);
	}
    
    
    // Private methods
    
    /**
     * Resets the unit.
     */
    private void reset ()
    {
        setUnit (null);
    }
    
    /**
     * Sets the unit.
     *
     * @param unit the new unit
     */
    private void setUnit (String unit)
    {
        _unitView.setText (unit);
    }
}
