/*
 * Shows a previously ordered article position as one list row. The constructor inflates the layout
 * once and wires controllers for the icon, personal code, name, number, add-to-basket button,
 * price and product history line. setCellModel then feeds all of them from the position's article
 * observable. The cell also registers as an observer of that article, so article updates can
 * change the price display unit. When the model changes, that registration moves from the old
 * position's article to the new one.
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
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * One instance is reused across rows: setCellModel swaps the displayed position, and the
 * ArticleObserver callbacks only adjust the price display unit.
 */
public class SOCAOrderedArticlePositionCell implements Cell, ArticleObserver {

    /**
     * View.
     */
    private View _view;

    /**
     * Product history line controller.
     */
    private final ProductHistoryLineController _productHistoryLineController;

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
    private ArticleButton _articleButton;

    /**
     * The price controller.
     */
    private final SimplePriceController _priceController;

    /**
     * The model.
     */
    private PositionCellModel _model;

    /**
     * The layout is inflated with a null parent, and every child view is looked up once here and
     * kept by its controller, so later model changes never search the view tree again.
     */
    public SOCAOrderedArticlePositionCell(
        Context context,
        EventHandler eventHandler,
        CellConfiguration cellConfiguration) {

        // Create view
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_ordered_article, null);

        // Get views
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView oldPriceView = (TextView) view.findViewById(R.id.old_price);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView nrView = (TextView) view.findViewById(R.id.number);
        TextView priceView = (TextView) view.findViewById(R.id.price_with_unit);
        // The product history view exists only in the ordered-article layout and gets its own
        // controller.
        TextView productHistoryLineView = (TextView) view.findViewById(R.id.product_history);

        // Create product history line controller
        _productHistoryLineController = new ProductHistoryLineController(productHistoryLineView);

        // Get personal code views
        View icoView = view.findViewById(R.id.personal_code_icon);
        TextView labelView = (TextView) view.findViewById(R.id.personal_code_label);

        // Create personal code controller
        _personalCodeController = new PersonalCodeController(icoView, labelView);

        // Setup icon controller
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        // The icon controller builds its own view, so its root is inserted into the icon frame
        // rather than found in the layout.
        iconFrame.addView(_iconController.getComponent().getRoot());

        // Setup name controller
        _nameController = new ArticleNameController(context, nameView);
        // Passes R.string.invalid_position as the string the name controller uses for an
        // unavailable article, instead of its default.
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);

        // Setup item number controller
        _articleNumberController = new ArticleNumberController(nrView);

        // Setup article button
        _articleButton = new DefaultArticleButton(context, buttonFrame);
        ArticleButtonClickStrategy componentStrategy = new AddToBasketDialogStrategy();
        // Tracking category and context come from the cell configuration and are set on the click
        // strategy before it is attached to the button.
        componentStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());

        _articleButton.setClickStrategy(componentStrategy);

        // Setup price controller
        _priceController = Factory.instance.create(SimplePriceController.class, context);
        // The price controller comes from the shared Factory instance and writes into both the
        // current price view and the old price view.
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
        // The identity check makes a repeated call with the same model a no-op, which avoids
        // registering the observer twice and reloading the price.
        if (_model != model) {

            // On the first call _model is null, so nothing is removed. Later calls detach from the
            // previous article so its updates stop changing this row.
            if (_model != null) {
                // The cast requires the position to be a StandardArticlePosition; any other type
                // throws ClassCastException.
                StandardArticlePosition position = (StandardArticlePosition) _model.getPosition();
                position.getArticleObservable().removeObserver(this);
            }

            // Set internally
            _model = (PositionCellModel) model;

            // A null model passes the cast, but getPosition() on it then throws
            // NullPointerException.
            StandardArticlePosition position = (StandardArticlePosition) _model.getPosition();

            // Get article
            Article.Observable articleObservable = position.getArticleObservable();
            articleObservable.addObserver(this, true);

            // Set observable article to controllers
            _iconController.setArticle(articleObservable.getModel());
            // The personal code is looked up by article id, not by the article object.
            _personalCodeController.setArticleId(articleObservable.getArticleId());
            _nameController.setArticle(articleObservable);
            _articleNumberController.setArticle(articleObservable);
            _articleButton.setArticle(articleObservable);
            // Only this cell passes the position to the button and the history line; the standard
            // article cell gives them the article alone.
            _articleButton.setPosition(position);
            _productHistoryLineController.setPosition(position);

            // Load price observable
            Price.Observable priceObservable = articleObservable.loadPrice();

            // Set price
            _priceController.setPrice(priceObservable);
        }
    }


    @Override
    public void onArticleUnavailable(Ident32 ident, int reason, int articleStatus) {
        if (_priceController != null) {
            // If the factory supplies SOCASimplePriceController, a null unit means no " / unit"
            // suffix is appended to the price.
            _priceController.setPriceDisplayUnit(null);
        }
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Only a StandardArticle carries a price display unit; updates from other Article types
        // leave the current unit unchanged.
        if (article instanceof StandardArticle) {
            if (_priceController != null) {
                _priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
            }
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
