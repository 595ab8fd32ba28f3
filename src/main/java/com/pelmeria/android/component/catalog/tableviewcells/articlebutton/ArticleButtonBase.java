/*
 * Base for the cart-style buttons shown in catalog, basket and list cells. It inflates a layout
 * into the given parent and keeps the current article and position models. Whenever the article,
 * the position or an observed list reports an update, it redraws through the subclass's
 * updateButton. Both the parent and the inflated button send clicks to onClick, which passes the
 * context, article and position to the click strategy. Subclasses must call registerObservers at
 * the end of their own constructors, after their own fields are set.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public abstract class ArticleButtonBase implements ArticleButton,
                                                   View.OnClickListener,
                                                   ArticleObserver,
                                                   PositionObserver,
                                                   ListObserver {

    protected static final boolean LOG_DEBUG = false;

    protected Context _context;
    protected ViewGroup _parent;
    protected View _button;
    protected TextView _quantityView;
    protected ArticleButtonClickStrategy _clickStrategy;
    protected AvailabilityVisualizationStrategy _visualizationStrategy;

    /**
     * Each swapper is created with this button and holds the current model. getArticle and
     * getPosition read that model back through get().
     */
    private final ObservableSwapper<Article, ArticleObserver> _articleObservableSwapper = new ObservableSwapper<>(this);
    private final ObservableSwapper<Position, PositionObserver> _positionObservableSwapper = new ObservableSwapper<>(this);

    /**
     * This is the root returned by createView. The default layout is inflated with attachToRoot
     * set to true, so this is the parent itself, not the inflated child.
     */
    private View _view;

    /**
     * Runs createView, createButton and createQuantityView in that order, each using the previous
     * result. They run before any subclass field is assigned, so overrides of them must not read
     * subclass state.
     */
    public ArticleButtonBase(Context context, ViewGroup parent) {
        _context = context;
        _parent = parent;
        _parent.setOnClickListener(this);
        _view = createView(context, parent);
        _button = createButton(_view);
        _quantityView = createQuantityView(_view);
    }

    @Override
    public void setArticle(Article.Observable article) {
        _articleObservableSwapper.swapAndNotify(article.getUnsafeModel());
    }

    @Override
    public void setPosition(Position position) {
        _positionObservableSwapper.swapAndNotify(position);
    }

    @Override
    public void onClick(View view) {
        getClickStrategy().onClick(getContext(), getArticle(), getPosition());
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateButton();
    }

    /**
     * Ignored here, so the view keeps its last drawn state until another update arrives.
     */
    @Override
    public void onArticleUnavailable(Ident32 articleId, int status, int reason) {

    }

    @Override
    public void onPositionUpdated(Position position) {
        updateButton();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int status, int reason) {

    }

    @Override
    public void onListUpdated(PositionList list) {
        updateButton();
    }

    @Override
    public void onListUnavailable(byte[] positionListId, int status, int reason) {

    }

    @Override
    public void setClickStrategy(ArticleButtonClickStrategy clickStrategy) {
        _clickStrategy = clickStrategy;
    }

    @Override
    public View getView() {
        return _view;
    }

    public ArticleButtonClickStrategy getClickStrategy() {
        return _clickStrategy;
    }

    public void setVisualizationStrategy(AvailabilityVisualizationStrategy visualizationStrategy) {
        _visualizationStrategy = visualizationStrategy;
    }

    /**
     * With attachToRoot set to true, LayoutInflater adds the layout to the parent at once and
     * returns the parent rather than the inflated root.
     */
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);
    }

    /**
     * Falls back to a detached Button when the layout has no button id, so setEnabled and
     * setBackground always have a view to act on. That fallback is not on screen and gets no click
     * listener.
     */
    protected View createButton(View parent) {
        View button = parent.findViewById(R.id.button);

        if (button != null)
            button.setOnClickListener(this);
        else
            button = new Button(_context);

        return button;
    }

    /**
     * Subclasses call setText on the result without checking it, so the layout must contain the
     * quantity id.
     */
    protected TextView createQuantityView(View parent) {
        return parent.findViewById(R.id.quantity);
    }

    protected abstract void updateButton();

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Created from the factory on first use unless setVisualizationStrategy supplied one earlier.
     * Later calls reuse the same instance.
     */
    protected AvailabilityVisualizationStrategy getVisualizationStrategy() {
        if (_visualizationStrategy == null)
            _visualizationStrategy = Factory.instance.create(AvailabilityVisualizationStrategy.class, _context);

        return _visualizationStrategy;
    }

    /**
     * Both views are toggled because both listen for clicks. Disabling only the button would leave
     * the parent clickable.
     */
    protected void setEnabled(boolean enabled) {
        _button.setEnabled(enabled);
        _parent.setEnabled(enabled);
    }

    /**
     * Subclasses extend this and call it last in their constructors, so any update delivered
     * during registration finds their providers assigned.
     */
    protected void registerObservers() {
        getApp().getBasket().addObserver(this, true);
    }

    /**
     * Returns null both when no position was set and when the set one is not available. Subclasses
     * therefore treat an unavailable model like a missing one.
     */
    protected Position getPosition() {
        Position position = _positionObservableSwapper.get();
        return (position == null || !position.isAvailable()) ? null : position;
    }

    /**
     * Follows the same rule as getPosition: an article whose isAvailable is false is returned as
     * null.
     */
    protected Article getArticle() {
        Article article = _articleObservableSwapper.get();
        return (article == null || !article.isAvailable()) ? null : article;
    }
}
