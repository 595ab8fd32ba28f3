/*
 * Builds one list row for a StandardArticle by inflating the article list item layout and handing
 * its subviews to separate controllers for name, number, icon, price display unit, add-to-basket
 * button and price. The constructor wires views to controllers once. setCellModel then rebinds
 * every controller whenever a different article is assigned, which is how a recycled row, reused
 * through the cell ModelAdapter stores in the view tag, switches articles. The cell also observes
 * the article itself, only to pass the price display unit to the price controller.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconBadgeController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Helper class that implements common behavior for article cells
 *
 * This helper class is for article cells and is more or less a factory to create, merge and install the different
 * cell child views for the different article information fields
 *
 */
public class StandardArticleCell implements Cell, ArticleObserver
{

    // Member variables

    /** The model object. */
    private StandardArticle _model;

    /** The cell view. */
    private View _view;

    /** The image controller. */
    private ArticleIconController _iconController;

    /** The name controller. */
    private ArticleNameController _nameController;

    /** The number controller. */
    private final ArticleNumberController _articleNumberController;

    /** The price display unit controller. */
    private PriceDisplayUnitController _priceDisplayUnitController;

    /** The add to basket button for the cell. */
    protected ArticleButton _articleButton;

    /** price controller */
    private SimplePriceController _priceController;

    // Constructor

    public StandardArticleCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration)
    {
        // create cell view
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

        // icon and number frame
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        // The button frame hosts the article button built below, and the two price text views go
        // to the price controller.
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView articlePrice = (TextView) view.findViewById(R.id.price);
        TextView oldPrice = (TextView) view.findViewById(R.id.old_price);

        // article name
        TextView nameView = (TextView) view.findViewById(R.id.name);
        // The name controller gets the context so it can resolve its not-available string when the
        // article cannot be loaded.
        _nameController = new ArticleNameController(context, nameView);

        // article number
        TextView numberView = (TextView) view.findViewById(R.id.number);
        _articleNumberController = new ArticleNumberController(numberView);

        // icon
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        // The icon controller brings its own view, so its root is inserted into the icon frame
        // instead of being looked up in the layout.
        iconFrame.addView(_iconController.getComponent().getRoot());

        // price display unit
        TextView priceDisplayUnitView = (TextView) view.findViewById(R.id.price_display_unit);
        // Created through the component factory, so its text view has to be handed over separately
        // right after creation.
        _priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
        _priceDisplayUnitController.setTextView(priceDisplayUnitView);

        // Article button
        _articleButton = new DefaultArticleButton(context, buttonFrame);
        // Each cell gets its own add-to-basket dialog strategy, which carries the tracking
        // category and context of this cell's configuration.
        ArticleButtonClickStrategy articleButtonClickStrategy = new AddToBasketDialogStrategy();
        articleButtonClickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);

        // Price
        _priceController = Factory.instance.create(SimplePriceController.class, context);
        _priceController.setPriceView(articlePrice);
        _priceController.setOldPriceView(oldPrice);

        setView(view);
    }

    /**
     * Passed straight through to the icon controller, so it only affects the icon view.
     */
    public void setArticleIconBadgeController(ArticleIconBadgeController articleIconBadgeController)
    {
        _iconController.setArticleIconBadgeController(articleIconBadgeController);
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.component.common.tableviewcells.Cell#getView()
     */
    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void setCellModel(Object model)
    {
        // Compared by reference, so assigning the same article object again does nothing, while a
        // different object with equal content still rebinds all controllers.
        if (_model != model)
        {
            // The previous article must be unobserved first, or its updates would keep changing
            // the price display unit of a row that now shows another article.
            if (_model != null)
            {
                _model.removeObserver(this);
            }
            // The model must be a StandardArticle, and any other type fails this cast.
            _model = (StandardArticle) model;
            _model.addObserver(this, true);

            Article.Observable observable = _model.getObservable();

            // update all views
            _iconController.setArticle(observable.getUnsafeModel());
            // The icon controller receives the article model taken from the observable, while the
            // other controllers receive the observable itself and each swap their own observer
            // registration.
            _nameController.setArticle(observable);
            _articleButton.setArticle(observable);
            _priceDisplayUnitController.setArticle(observable);
            _articleNumberController.setArticle(observable);

            // The price observable returned by loadPrice for the new article is handed to the
            // price controller.
            Price.Observable priceObservable = observable.loadPrice();
            _priceController.setPrice(priceObservable);
        }
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int retries, int maximumRetries) {
        // Clears the price display unit shown by the price controller while the article is
        // unavailable.
        _priceController.setPriceDisplayUnit (null);
    }

    @Override
    public void onArticleUpdated(Article article)
    {
        // Only a StandardArticle carries a price display unit, so updates for other article types
        // leave the previous value in place.
        if (article instanceof StandardArticle)
        {
            _priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
        }
    }

    private void setView(View view)
    {
        _view = view;
    }

}
