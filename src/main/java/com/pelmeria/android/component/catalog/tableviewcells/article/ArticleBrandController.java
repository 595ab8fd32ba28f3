package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for article brand.
 * 
 */
public class ArticleBrandController implements ArticleObserver
{
    // Member variables
	
    /** The view for the article brand. */
    private TextView _brandView;
    
    /** The observable article. */
    private Article.Observable _articleObservable;


    // Constructor
    
	/**
	 * Instantiates a new ArticleBrandController.
	 *
	 * @param context Context
	 * @param brandView The text view for the brand
	 */
	public ArticleBrandController (Context context, TextView brandView)
    {
        ValidationUtil.validateNotNull (brandView, "brandView");
        _brandView = brandView;
	}


	@Override
	public void onArticleUnavailable (Ident32 iArticle, int retries, int maximumRetries)
	{
		// When the article is unavailable, the brand text is cleared.
		setBrand (null);
	}

	@Override
	public void onArticleUpdated (Article article)
	{
	    // Only a StandardArticle carries a brand; any other article clears the field instead of
	    // leaving a stale value.
	    if (article instanceof StandardArticle)
	    {
            setBrand(((StandardArticle) article).getBrand());
        }
        else
	    {
	        setBrand(null);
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
		
		// The field is cleared before attaching, so a recycled view shows no stale brand until the
		// new article reports.
		reset ();
				
		_articleObservable = articleObservable;
		// The observable must not be null here. The true flag is passed on every attach, as in
		// every other controller shown.
		_articleObservable.addObserver (this, true);
	}
    
    
    // Private methods
    
    /**
     * Resets the brand.
     */
    private void reset ()
    {
        setBrand (null);
    }
    
    /**
     * Sets the brand.
     *
     * @param brand the new brand
     */
    private void setBrand (String brand)
    {
        _brandView.setText (brand);
    }
}
