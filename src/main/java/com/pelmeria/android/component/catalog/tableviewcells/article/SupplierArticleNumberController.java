package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for supplier article number.
 * 
 */
public class SupplierArticleNumberController implements ArticleObserver
{
    // Member variables
	
    /** The view for the article supplier article number. */
    private TextView _supplierArticleNumberView;
    
    /** The observable article. */
    private Article.Observable _articleObservable;


    // Constructor
    
	/**
	 * Instantiates a new SupplierArticleNumberController.
	 *
	 * @param context Context
	 * @param supplierArticleNumberView The text view for the supplier article number
	 */
	public SupplierArticleNumberController (Context context, TextView supplierArticleNumberView)
    {
        ValidationUtil.validateNotNull (supplierArticleNumberView, "supplierArticleNumberView");
        _supplierArticleNumberView = supplierArticleNumberView;
	}


	@Override
	public void onArticleUnavailable (Ident32 iArticle, int retries, int maximumRetries)
	{
		// When the article is unavailable, the supplier number is cleared.
		setSupplierArticleNumber (null);
	}

	@Override
	public void onArticleUpdated (Article article)
	{
	    if (article instanceof StandardArticle)
	    {
            // Only a StandardArticle carries a supplier article number; other article types clear
            // the field.
            setSupplierArticleNumber (((StandardArticle) article).getSupplierArticleNumber ());
        }
        else
	    {
	        setSupplierArticleNumber(null);
        }
	}
	
	/**
	 * Sets the article.
	 *
	 * @param articleObservable the new article
	 */
	public void setArticle (Article.Observable articleObservable)
    {
        // Detaches from the previous article so updates from it no longer reach this view.
        if (_articleObservable != null)
		{
			_articleObservable.removeObserver (this);
		}
		
		// Clears the old number before the new observable may report.
		reset ();
				
		_articleObservable = articleObservable;
		// The observable must not be null here.
		_articleObservable.addObserver (this, true);
	}
    
    
    // Private methods
    
    /**
     * Resets the supplier article number.
     */
    private void reset ()
    {
        setSupplierArticleNumber (null);
    }
    
    /**
     * Sets the supplier article number.
     *
     * @param supplierArticleNumber the new supplier article number
     */
    private void setSupplierArticleNumber (String supplierArticleNumber)
    {
        _supplierArticleNumberView.setText (supplierArticleNumber);
    }
}
