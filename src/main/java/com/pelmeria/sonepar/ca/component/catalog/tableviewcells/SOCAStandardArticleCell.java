/*
 * Shows a catalog article as one list row. The view is inflated once and its parts are wired to
 * controllers for the icon, personal code, name, number, add-to-basket button and price.
 * setCellModel takes a StandardArticle directly, observes it, and hands its observable to the
 * controllers. Article update callbacks keep the price display unit in step with the article.
 */
package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Displays standard article on a table view.
 */
public class SOCAStandardArticleCell implements Cell, ArticleObserver {

    /**
     * View.
     */
    private View _view;

    /**
     * Personal code controller.
     */
    private final PersonalCodeController _personalCodeController;

    /**
     * Icon controller.
     */
    private final ArticleIconController _iconController;

    /**
     * Name controller.
     */
    private final ArticleNameController _nameController;

    /**
     * Article number controller.
     */
    private final ArticleNumberController _articleNumberController;

    /**
     * The article button.
     */
    private final ArticleButton _articleButton;

    /**
     * The price controller.
     */
    private final SimplePriceController _priceController;

    /**
     * The model.
     */
    private StandardArticle _model;

    /**
     * Constructs article cell view.
     * @param context Android context.
     * @param eventHandler Event handler.
     * @param cellConfiguration Parameters from configuration.
     */
    public SOCAStandardArticleCell(
        Context context,
        EventHandler eventHandler,
        CellConfiguration cellConfiguration) {

        // Create view
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

        // Get views
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        // Each view is looked up once here; the controllers keep the references for every later
        // model.
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView priceView = (TextView) view.findViewById(R.id.price_with_unit);
        TextView oldPriceView = (TextView) view.findViewById(R.id.old_price);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView nrView = (TextView) view.findViewById(R.id.number);

        // Get personal code views
        View icoView = view.findViewById(R.id.personal_code_icon);
        TextView labelView = (TextView) view.findViewById(R.id.personal_code_label);

        // Create personal code controller
        _personalCodeController = new PersonalCodeController(icoView, labelView);

        // Setup icon controller
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        // The icon controller's root view is added into the icon frame because it is not part of
        // the inflated layout.
        iconFrame.addView(_iconController.getComponent().getRoot());

        // Setup name controller
        _nameController = new ArticleNameController(context, nameView);

        // Setup item number controller
        _articleNumberController = new ArticleNumberController(nrView);

        // Setup article button
        _articleButton = new DefaultArticleButton(context, buttonFrame);
        // Click tracking uses the category and context from the cell configuration, set before the
        // strategy is attached to the button.
        ArticleButtonClickStrategy componentStrategy = new AddToBasketDialogStrategy();
        componentStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());

        _articleButton.setClickStrategy(componentStrategy);

        // Setup price controller
        _priceController = Factory.instance.create(SimplePriceController.class, context);
        // The factory-created price controller writes the price and the old price into these two
        // views.
        _priceController.setPriceView(priceView);
        _priceController.setOldPriceView(oldPriceView);

        // Set view
        setView(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // An identical model is ignored, so no duplicate observer is added and the price is not
        // reloaded.
        if (_model != model) {

            if (_model != null) {
                // Detaches from the previous article so its later updates no longer reach this
                // reused row.
                _model.removeObserver(this);
            }

            // Set internally
            _model = (StandardArticle) model;

            // A model that is not a StandardArticle fails the cast above; a null model throws
            // here.
            _model.addObserver(this, true);

            // Get article
            Article.Observable articleObservable = _model.getObservable();

            // Set observable article to controllers
            _iconController.setArticle(_model);
            _nameController.setArticle(articleObservable);
            _articleButton.setArticle(articleObservable);
            _articleNumberController.setArticle(articleObservable);

            // Load price observable
            Price.Observable priceObservable = articleObservable.loadPrice();

            // Set price
            _priceController.setPrice(priceObservable);

            // Set personal code
            _personalCodeController.setArticleId(articleObservable.getArticleId());
        }
    }


    @Override
    public void onArticleUnavailable(Ident32 ident, int reason, int articleStatus) {
        // Clears the unit for an unavailable article so no stale unit stays on the price.
        _priceController.setPriceDisplayUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Articles of other types keep whatever unit was set before.
        if (article instanceof StandardArticle) {
            _priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
        }
    }

    /**
     * Set view.
     * @param view View.
     */
    private void setView(View view) {
        // The only writer of _view, called once at the end of the constructor.
        _view = view;
    }

}
