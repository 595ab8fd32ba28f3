/*
 * Shows the name of a StandardArticle's price display unit in an optional text view. It tracks an
 * article observable and clears the text whenever the article changes, becomes unavailable or has
 * no such unit.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Marked as a product for the PriceDisplayUnitController id under the commerce path of the
 * component factory.
 */
@Product(productId = PriceDisplayUnitController.class, path="commerce")
public class DefaultPriceDisplayUnitController implements PriceDisplayUnitController, ArticleObserver
{

	// Member variables
	
	/** The observable article. */
	private Article.Observable _articleObservable;

	/** The view for the price display unit. */
	private TextView _textView;

	// PriceDisplayUnitController implementation
    
    /* (non-Javadoc)
     * @see com.pelmeria.android.component.catalog.tableviewcells.article.PriceDisplayUnitController#setTextView(android.widget.TextView)
     */
    @Override
    public void setTextView(TextView textView)
    {
        // The view may still be null, or be set after setArticle, and setText skips writes while
        // no view is present.
        this._textView = textView; 
    }
    
    /* (non-Javadoc)
     * @see com.pelmeria.android.component.catalog.tableviewcells.article.PriceDisplayUnitController#setArticle(com.pelmeria.android.model.shop.article.Article.Observable)
     */
    @Override
    public void setArticle (Article.Observable articleObservable)
    {
		// Detaching from the old observable and blanking the text before attaching keeps the
		// previous article's unit from lingering. A null observable leaves the controller detached
		// with empty text.
		if (_articleObservable != null)
		{
			_articleObservable.removeObserver (this);
		}
		
		reset ();
		
		_articleObservable = articleObservable;
		if (_articleObservable != null)
		{
			_articleObservable.addObserver (this, true);
		}
	}

    
    // ArticleObserver implementation
    
	/* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUnavailable(com.pelmeria.android.ifxcore.identifier.Ident32, int, int)
	 */
	@Override
	public void onArticleUnavailable (Ident32 articleId, int retries, int maximumRetries)
	{
		reset ();
	}

	/* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUpdated(com.pelmeria.android.model.shop.article.Article)
	 */
	@Override
	public void onArticleUpdated (Article article)
	{
	    // Non-standard articles and standard articles without a price display unit both end up
	    // with empty text.
	    Unit priceDisplayUnit = null;
	    if (article instanceof StandardArticle)
	    {
            priceDisplayUnit = ((StandardArticle) article).getPriceDisplayUnit();
	    }
	    
        if (priceDisplayUnit != null) {
            setText (priceDisplayUnit.getName ());
        } else {
            setText(null);
        }

	}
	
    // Private methods
    
    /**
     * Resets the view.
     */
    private void reset ()
    {
        setText(null);
    }

    /**
     * Sets the text.
     *
     * @param text the new text
     */
    private void setText (String text)
    {
        if (_textView != null) {
            _textView.setText(text);
        }
    }

}
