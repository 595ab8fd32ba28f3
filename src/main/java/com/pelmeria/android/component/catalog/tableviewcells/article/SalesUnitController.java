package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

/**
 * Controller for article sales unit.
 * 
 */
public class SalesUnitController implements ArticleObserver {
    private static final boolean LOG_DEBUG = false;

    // Member variables

    /** The observable article. */
    private Article.Observable _articleObservable;

    /** The view for the sales unit. */
    private TextView _textView;

    /** The {@link Context} */
    private Context _context;

    // Constructor

    /**
     * Instantiates a new SalesUnitController.
     * 
     * @param context
     *            Context
     * @param description
     *            The text view for the sales unit.
     */
    public SalesUnitController(Context context, TextView description) {

        _context = context;
        // Unlike the sibling controllers, the view is not checked for null here.
        _textView = description;
    }

    // ArticleObserver implementation

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUnavailable(com
     * .pelmeria.android.ifxcore.identifier.Ident32, int, int)
     */
    @Override
    public void onArticleUnavailable (Ident32 articleId, int retries, int maximumRetries) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmeria.android.model.shop.article.ArticleObserver#onArticleUpdated(com.pelmeria
     * .android.model.shop.article.Article)
     */
    @Override
    public void onArticleUpdated (Article article) {
        // Assumes every article has a sales unit; a null sales unit fails here.
        _textView.setText(article.getSalesUnit().getName());
    }

    /**
     * Sets the article.
     * 
     * @param articleObservable
     *            the new article
     */
    public void setArticle (Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Clears stale text first. On unavailability the text is not cleared, so whatever was last
        // shown remains.
        reset();

        _articleObservable = articleObservable;
        // The observable must not be null here.
        _articleObservable.addObserver(this, true);
    }
    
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
        _textView.setText (text);
    }


}
