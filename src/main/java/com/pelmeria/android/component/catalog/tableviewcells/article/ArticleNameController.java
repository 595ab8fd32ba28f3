package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Controller for article name.
 * 
 */
public class ArticleNameController implements ArticleObserver
{
    // Member variables
	
    /** The context. */
	private Context _context;

    /** The view for the article name. */
	private TextView _nameView;
    
    /** The observable article. */
    private Article.Observable _articleObservable;

    /** The string resource id for the not available string. */
    private int _articleUnavailableStringId;

    
    // Constructor
    
	/**
	 * Instantiates a new ArticleNameController.
	 *
	 * @param context Context
	 * @param nameView The text view for the name
	 */
    public ArticleNameController (Context context, TextView nameView)
    {
        ValidationUtil.validateNotNull (nameView, "nameView");

        _context = context;
        _nameView = nameView;
        // This default can be replaced by setArticleUnavailableStringId before binding.
        _articleUnavailableStringId = R.string.mobile_not_available;
	}
    
    
    // ArticleObserver implementation
    
    /* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUnavailable(com.pelmeria.android.ifxcore.identifier.Ident32, int, int)
	 */
	@Override
	public void onArticleUnavailable (Ident32 articleId, int retries, int maximumRetries)
	{
		// Shows the configured unavailable string rather than empty text.
		setUnavailableName ();
	}
	
	/* (non-Javadoc)
	 * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUpdated(com.pelmeria.android.model.shop.article.Article)
	 */
	@Override
	public void onArticleUpdated (Article article)
	{
		setName (article.getName ());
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
		
		reset ();
		
		_articleObservable = articleObservable;
		// A null observable is accepted and shows the unavailable text immediately instead of
		// failing.
		if (_articleObservable != null)
		{
			_articleObservable.addObserver (this, true);
		}
		else
		{
            setUnavailableName();
		}
	}
    
    /**
     * Sets the string resource id for the not available string.
     *
     * @param stringId the string resource id for the not available string.
     */
    public void setArticleUnavailableStringId (int stringId) {
        // Affects only later unavailable states; text already shown is not refreshed.
        this._articleUnavailableStringId = stringId;
    }


    // Private methods

    /**
     * Resets the name.
     */
    private void reset ()
    {
        setName(null);
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    private void setName (String name)
    {
		_nameView.setText (name);
	}

    /**
     * Sets the string for not available.
     */
    private void setUnavailableName()
    {
        // Resolved on each call, so a changed string id applies the next time it is shown.
        setName (_context.getString(_articleUnavailableStringId));
    }
}
