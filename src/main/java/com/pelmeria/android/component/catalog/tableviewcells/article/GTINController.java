package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for gtin
 * 
 */
public class GTINController implements ArticleObserver
{
    // Member variables
	
    /** The view for the article gtin. */
    private TextView _gtinView;
    
    /** The observable article. */
    private Article.Observable _articleObservable;


    // Constructor
    
	/**
	 * Instantiates a new GTINController.
	 *
	 * @param context Context
	 * @param gtinView The text view for the gtin
	 */
	public GTINController (Context context, TextView gtinView)
    {
        ValidationUtil.validateNotNull (gtinView, "gtinView");
        _gtinView = gtinView;
	}


	@Override
	public void onArticleUnavailable (Ident32 iArticle, int retries, int maximumRetries)
	{
		setGTIN (null);
	}

	@Override
	public void onArticleUpdated (Article article)
	{
	    if (article instanceof StandardArticle)
	    {
            // Only a StandardArticle carries a GTIN; other articles clear the field.
            setGTIN (((StandardArticle) article).getGtin ());
        }
	    else
	    {
	        setGTIN(null);
        }
	}
	
	/**
	 * Sets the article.
	 *
	 * @param articleObservable the new article
	 */
	public void setArticle (Article.Observable articleObservable)
    {
        if (_articleObservable != null)
		{
			_articleObservable.removeObserver (this);
		}
		
		// Clears stale text before the new article is attached.
		reset ();
				
		_articleObservable = articleObservable;
		// The observable must not be null here.
		_articleObservable.addObserver (this, true);
	}
    
    
    // Private methods
    
    /**
     * Resets the gtin.
     */
    private void reset ()
    {
        setGTIN (null);
    }
    
    /**
     * Sets the gtin.
     *
     * @param gtin the new gtin
     */
    private void setGTIN (String gtin)
    {
        _gtinView.setText (gtin);
    }
}
