/*
 * Shows a valid standard-article position as a list row outside the basket: article icon, name,
 * number, an optional checkbox, an action button, and either prices or, in order lists, the
 * position's quantity. The constructor decides once, from the configuration's mode and list type,
 * which controllers exist and which views are hidden. setCellModel then binds every existing
 * controller to the position's article observable. Outside order lists the cell also observes the
 * article itself to keep the price controller's display unit current, and it detaches from the
 * previous article before binding a new one.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ListPositionCell implements Cell, ArticleObserver {

    private final Context _context;
    /**
     * Only assigned in the constructor; isOrderList reads its list type on every call.
     */
    private CellConfiguration _config;
    private PositionCellModel _model;
    private View _view;

    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private final ArticleNumberController _articleNumberController;
    /**
     * Left null for order lists in editing mode, where the button frame is hidden; setCellModel
     * checks for null.
     */
    private ArticleButton _articleButton;
    /**
     * Created only for order lists, while the two price controllers exist only for other lists, so
     * each row takes exactly one of the two display paths.
     */
    private QuantityController _quantityController;
    private SimplePriceController _priceController;
    private PriceDisplayUnitController _priceDisplayUnitController;
    private CheckBoxController _checkBoxController;

    public ListPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _context = context;
        _config = config;

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_article, null);

        final ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        final ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);

        final TextView priceView = (TextView) view.findViewById(R.id.price);
        final TextView oldPriceView = (TextView) view.findViewById(R.id.old_price);

        final TextView nameTextView = (TextView) view.findViewById(R.id.name);
        final TextView numberTextView = (TextView) view.findViewById(R.id.number);


        final TextView priceDisplayUnitTextView = (TextView) view.findViewById(R.id.price_display_unit);



        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, nameTextView);
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);

        _articleNumberController = new ArticleNumberController(numberTextView);

        // The strategy decides what a button click does. There are four cases: editing a non-order
        // list gives an edit button; editing an order list hides the button and shows the
        // quantity; any other mode gives the list button, plus the quantity for order lists.
        ArticleButtonClickStrategy articleButtonClickStrategy = null;
        // mode 1 = editing positions
        if (config.getMode() == 1) {
            if (! isOrderList()) {
                _articleButton = new ListPositionEditButton(context, buttonFrame);
                articleButtonClickStrategy = new EditPositionStrategy();
            } else {
                buttonFrame.setVisibility(View.GONE);
                // order lists show the quantity in place of the old price
                _quantityController = new QuantityController(oldPriceView);
            }
        } else {
            _articleButton = createListPositionButton(context, buttonFrame);
            articleButtonClickStrategy = new AddToBasketDialogStrategy();
            if (isOrderList()) {
                // order lists show the quantity in place of the old price
                _quantityController = new QuantityController(oldPriceView);
            }
        }

        // In the editing order-list case both are null, so that case gets no click strategy or
        // tracking info.
        if (articleButtonClickStrategy != null && _articleButton != null) {
            articleButtonClickStrategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
            _articleButton.setClickStrategy(articleButtonClickStrategy);
        }

        // Order lists skip both price controllers; their old-price view is already taken by the
        // quantity.
        if (! isOrderList()) {
            _priceController = Factory.instance.create(SimplePriceController.class, context);
            _priceController.setPriceView(priceView);
            _priceController.setOldPriceView(oldPriceView);

            _priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
            _priceDisplayUnitController.setTextView(priceDisplayUnitTextView);
        }

        final ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
        // The checkbox frame may be missing from the layout; setCellModel then skips the checkbox.
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            _checkBoxController.setCheckBoxVisible(config.getMode() == 1);
        }

        if (isOrderList()) {
            final View unitPriceRow = view.findViewById(R.id.unit_price_row);
            if (unitPriceRow != null) {
                unitPriceRow.setVisibility(View.GONE);
            }
            final View inner = view.findViewById(R.id.inner);
            // Order-list rows are shrunk to the small cell height; the layout must contain
            // R.id.inner, because a missing view throws a NullPointerException here.
            inner.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.smallPositionCellHeight);
        }

        setView(view);
    }

    //
    // Cell
    //

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // Compares references, so binding the current model again does nothing.
        if (_model != cellModel) {
            // cleanup
            if (! isOrderList()) {
                // The previous model's position leads back to the observable this cell observed on
                // the earlier call; order lists never added that observer, so they skip the
                // removal.
                if (_model != null) {
                    final StandardArticlePosition articlePosition = (StandardArticlePosition) _model.getPosition();
                    articlePosition.getArticleObservable().removeObserver(this);
                }
            }

            _model = (PositionCellModel) cellModel;
            // The factory only routes valid StandardArticlePosition models to this cell, so the
            // cast holds for its output; another position class throws ClassCastException.
            final StandardArticlePosition articlePosition = (StandardArticlePosition) _model.getPosition();
            final Article.Observable articleObservable = articlePosition.getArticleObservable();

            // observe
            if (! isOrderList()) {
                articleObservable.addObserver(this, true);
            }

            // The icon controller gets the article model the observable holds at bind time, not
            // the observable itself.
            _iconController.setArticle(articleObservable.getUnsafeModel());
            if (_checkBoxController != null) {
                _checkBoxController.setSelectionModel(_model.getSelectionModel());
            }
            _nameController.setArticle(articleObservable);
            _articleNumberController.setArticle(articleObservable);
            if (_priceDisplayUnitController != null) {
                _priceDisplayUnitController.setArticle(articleObservable);
            }

            // Order lists in editing mode have no button, so there is nothing to bind.
            if (_articleButton != null) {
                _articleButton.setArticle(articleObservable);
                _articleButton.setPosition(articlePosition);
            }

            if (! isOrderList()) {
                // Each bind asks the article observable for its price observable and gives it to
                // the price controller.
                Price.Observable priceObservable = articleObservable.loadPrice();
                _priceController.setPrice(priceObservable);
            } else {
                // Order lists create the quantity controller in every mode.
                _quantityController.setPosition(articlePosition);
            }
        }
    }

    //
    // ArticleObserver
    //

    @Override
    public void onArticleUnavailable(Ident32 articleId, int httpCode, int resultCode) {
        // Clears the display unit when the article cannot be loaded; the null check covers order
        // lists, which have no price controller.
        if (_priceController != null) {
            _priceController.setPriceDisplayUnit(null);
        }
    }
    @Override
    public void onArticleUpdated(Article article) {
        // Only a StandardArticle carries a price display unit; for other article types the current
        // unit stays as it is.
        if (article instanceof StandardArticle) {
            StandardArticle standardArticle = (StandardArticle) article;
            if (_priceController != null) {
                _priceController.setPriceDisplayUnit(standardArticle.getPriceDisplayUnit());
            }
        }
    }

    //
    // protected
    //

    protected Context getContext() {
        return _context;
    }

    /**
     * Evaluated on each call from the stored configuration; the constructor and setCellModel both
     * branch on it several times.
     */
    protected boolean isOrderList() {
        // list type 16 = order
        return _config.getListType() == 16;
    }

    /**
     * A subclass can override this to supply another button for the non-editing modes. It runs
     * from this class's constructor, before the subclass's own field initializers have run.
     */
    protected ArticleButtonBase createListPositionButton(Context context, ViewGroup buttonFrame) {
        return new ListPositionButton(context, buttonFrame);
    }

    //
    // private
    //

    private void setView(View view) {
        _view = view;
    }

    //
    // private classes
    //

    private static class QuantityController implements PositionObserver {

        /**
         * Shows a position's quantity in the text view it was given by observing that position
         * through the swapper, which is built with this controller as its observer.
         */
        private final TextView _quantityView;
        private final ObservableSwapper<Position, PositionObserver> _positionSwapper;

        public QuantityController(TextView quantityView) {
            _quantityView = quantityView;
            _positionSwapper = new ObservableSwapper<Position, PositionObserver>(this);
        }

        private void setPosition(Position position) {
            _positionSwapper.swapAndNotify(position);
        }

        //
        // PositionObserver
        //

        @Override
        public void onPositionUnavailable(Ident positionId, int responseCode, int httpCode) {
            // An unavailable position blanks the text instead of leaving the previous row's
            // quantity.
            _quantityView.setText("");
        }

        @Override
        public void onPositionUpdated(Position position) {
            // The quantity goes through String.valueOf, so a quantity of 3 shows as "3" with no
            // unit or formatting.
            _quantityView.setText(String.valueOf(position.getQuantity()));
        }

    }

}
