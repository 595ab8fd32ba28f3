/*
 * Shows the name line of a quote position. When article data is available, it uses the article's
 * name and description; otherwise it uses the position's own name and description.
 * setQuotePosition first stores that fallback text, then looks up the article and hands it to an
 * ObservableSwapper bound to this object, whose callbacks replace or restore the text. assemble
 * must run before any of this, since it creates the text view.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(
        path = "commerce/wholesale/ca",
        productId = QuotePositionNameController.class
)
public class SOCAQuotePositionNameController implements QuotePositionNameController, ComponentAssembly, ArticleObserver {

    private TextUI _name;
    private ObservableSwapper<Article, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    /**
     * Replaced on every setQuotePosition and shown whenever no article text is available.
     */
    private String _fallbackName = "";
    private Article _article;

    @Override
    public ComponentUI getRoot() {
        return _name;
    }

    @Override
    public void setQuotePosition(QuotePosition quotePosition) {
        // The fallback must be computed first, because loading the article can display it straight
        // away.
        createFallbackName(quotePosition);
        loadArticleFromQuotePosition(quotePosition);
    }

    /**
     * Article text takes the place of the fallback, using the same comma format.
     */
    @Override
    public void onArticleUpdated(Article model) {
        String name = model.getName();
        String description = model.getDescription();
        String fullName = concatenateNameAndDescription(name, description);

        _name.setText(fullName);
    }

    @Override
    public void onArticleUnavailable(Ident32 id, int errorType, int errorCode) {
        displayFallbackName();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // Create primary text
        _name = factory.create(TextUI.class);

        // Create primary text style
        TextStyle primaryTextStyle = factory.create(PrimaryTextStyle.class);
        // Long names wrap to a second line and stop there.
        primaryTextStyle.setMinLines(1);
        primaryTextStyle.setMaxLines(2);
        primaryTextStyle.setTextSize(14);
        _name.applyStyle(primaryTextStyle);
    }

    private void createFallbackName(QuotePosition quotePosition) {
        String name = quotePosition.getName();
        String description = quotePosition.getDescription();
        _fallbackName = concatenateNameAndDescription(name, description);
    }

    private void loadArticleFromQuotePosition(QuotePosition quotePosition) {

        Ident32 articleId = quotePosition.getArticleId();

        // Stays null when the position has no article id; the fallback is then shown at once and
        // the swapper is given null.
        Article article = null;
        if (articleId != null) {
            Article.Observable articleObservable = Article.load(articleId);
            article = articleObservable.getUnsafeModel();
        } else {
            displayFallbackName();
        }

        _articleSwapper.swapAndNotify(article, this::displayFallbackName);
    }

    private void displayFallbackName() {
        _name.setText(_fallbackName);
    }

    /**
     * Joins with a comma and a space, so "Cable" and "3 m" give "Cable, 3 m"; a null description
     * leaves just the name.
     */
    private String concatenateNameAndDescription(String name, String description) {
        String fullName = name;
        if (description != null) {
            fullName += ", " + description;
        }
        return fullName;
    }

}
