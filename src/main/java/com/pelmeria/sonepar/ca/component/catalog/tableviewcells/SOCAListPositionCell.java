/*
 * Builds a list row for a standard article position, in one of two forms chosen from the cell
 * configuration. Order lists (list type 16) show no prices: the position's quantity appears in the
 * old price view and the row is shorter. Other lists show prices and observe the article to get
 * its price display unit. In configuration mode 1 the button edits the position, except in order
 * lists, where the button is hidden; in other modes the button opens an add-to-basket dialog. The
 * constructor decides which controllers exist, and setCellModel binds them to a new model, relying
 * on which of them are null.
 */
package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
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
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Factory;

public class SOCAListPositionCell
        implements Cell, ArticleObserver
{
    /**
     * Kept so that isOrderList can read the list type after construction.
     */
    private final CellConfiguration _config;

    private final PersonalCodeController _personalCodeController;
    private final ArticleIconController _iconController;
    private final ArticleNameController _nameController;
    private final ArticleNumberController _articleNumberController;
    private ArticleButton _articleButton;
    private QuantityController _quantityController;
    private SimplePriceController _priceController;
    private CheckBoxController _checkBoxController;

    /**
     * The model currently bound; it is compared by identity to skip rebinding, and it is used to
     * detach from the previous article.
     */
    private PositionCellModel _model;
    private View _view;

    public SOCAListPositionCell(Context pContext, EventHandler pEventHandler, CellConfiguration pCellConfiguration)
    {
        _config = pCellConfiguration;
        View root = LayoutInflater.from(pContext).inflate(R.layout.list_item_article, null);

        // find all views
        ViewGroup iconFrame = (ViewGroup) root.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) root.findViewById(R.id.button_frame);
        // In order lists this old price view also serves as the quantity view.
        TextView oldPriceTextView = (TextView) root.findViewById(R.id.old_price);
        TextView nameTextView = (TextView) root.findViewById(R.id.name);
        TextView numberTextView = (TextView) root.findViewById(R.id.number);
        TextView priceTextView = (TextView) root.findViewById(R.id.price_with_unit);

        View personalCodeIconView = root.findViewById(R.id.personal_code_icon);
        TextView personalCodeLabelView = (TextView) root.findViewById(R.id.personal_code_label);

        // personal code
        _personalCodeController = new PersonalCodeController(personalCodeIconView, personalCodeLabelView);

        // icon
        _iconController = Factory.instance.create(ArticleIconController.class, pContext);

        View iconFrameRoot = _iconController.getComponent().getRoot();
        iconFrame.addView(iconFrameRoot);

        // name
        _nameController = new ArticleNameController(pContext, nameTextView);
        // When a position's article is unavailable, the name view shows the invalid position text.
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);

        // article number
        _articleNumberController = new ArticleNumberController(numberTextView);

        // Assigned on every branch below; it is null when there is no button to configure.
        final ArticleButtonClickStrategy clickStrategy;
        // price button
        if (pCellConfiguration.getMode() == 1)
        {
            if (!isOrderList())
            {
                _articleButton = new ListPositionEditButton(pContext, buttonFrame);
                clickStrategy = new EditPositionStrategy();
            }
            else
            {
                // order lists show the quantity in place of the old price
                clickStrategy = null;
                // GONE removes the button's space, and _articleButton stays null, which the later
                // null checks in this class rely on.
                buttonFrame.setVisibility(View.GONE);
                _quantityController = new QuantityController(oldPriceTextView);
            }
        }
        else
        {
            _articleButton = new ListPositionButton(pContext, buttonFrame);
            clickStrategy = new AddToBasketDialogStrategy();
        }

        // Skips this setup in the one case that has no button: mode 1 in an order list.
        if (_articleButton != null && clickStrategy != null)
        {
            clickStrategy.setTrackInfo(pCellConfiguration.getTrackCategory(), pCellConfiguration.getTrackContext());
            _articleButton.setClickStrategy(clickStrategy);
        }

        // price
        if (!isOrderList())
        {
            // Together with the branch below, this gives every list except order lists a price
            // controller and gives every order list a quantity controller, matching the two
            // branches at the end of setCellModel.
            _priceController = Factory.instance.create(SimplePriceController.class, pContext);
            _priceController.setPriceView(priceTextView);
            _priceController.setOldPriceView(oldPriceTextView);
        }
        else if (_quantityController == null)
        {
            // order lists outside mode 1 also show the quantity in place of the old price
            _quantityController = new QuantityController(oldPriceTextView);
        }

        // checkbox
        final ViewGroup checkBoxFrame = (ViewGroup) root.findViewById(R.id.checkbox_frame);
        // Optional frame; without it no checkbox exists and no selection model is passed on.
        if (checkBoxFrame != null)
        {
            _checkBoxController = new CheckBoxController(pContext, checkBoxFrame);
            _checkBoxController.setCheckBoxVisible(pCellConfiguration.getMode() == 1);
        }

        // Order lists drop the unit price row when the layout has one and shrink the inner view to
        // the small position cell height.
        if (isOrderList())
        {
            View unitPriceRow = root.findViewById(R.id.unit_price_row);
            if (unitPriceRow != null)
            {
                unitPriceRow.setVisibility(View.GONE);
            }

            final View innerView = root.findViewById(R.id.inner);
            final ViewGroup.LayoutParams layoutParams = innerView.getLayoutParams();
            layoutParams.height = pContext.getResources().getDimensionPixelSize(R.dimen.smallPositionCellHeight);
        }

        setView(root);
    }

    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void setCellModel(Object pCellModel)
    {
        // Binding the same model object again does nothing, so repeated binds neither register
        // observers again nor reload prices.
        if (_model != pCellModel)
        {
            // Outside order lists the cell observes the previous article, so it is detached before
            // the model changes; otherwise one cell would receive updates for two rows.
            if (!isOrderList() && _model != null)
            {
                ((StandardArticlePosition) _model.getPosition()).getArticleObservable().removeObserver(this);
            }
            // The model must be a PositionCellModel holding a StandardArticlePosition; any other
            // type throws ClassCastException.
            _model = (PositionCellModel) pCellModel;
            final StandardArticlePosition position = (StandardArticlePosition) _model.getPosition();
            final Article.Observable articleObservable = position.getArticleObservable();
            if (!isOrderList())
            {
                // While this observer is registered, onArticleUpdated passes the article's price
                // display unit to the price controller.
                articleObservable.addObserver(this, true);
            }

            _iconController.setArticle(articleObservable.getModel());
            _personalCodeController.setArticleId(articleObservable.getArticleId());
            if (_checkBoxController != null) {
                _checkBoxController.setSelectionModel(_model.getSelectionModel());
            }

            _nameController.setArticle(articleObservable);

            _articleNumberController.setArticle(articleObservable);

            // Null only in mode 1 order lists.
            if (_articleButton != null)
            {
                _articleButton.setArticle(articleObservable);
                _articleButton.setPosition(position);
            }

            if (!isOrderList())
            {
                // Unlike the basket cell, this cell loads the price from the article, not from the
                // position.
                Price.Observable priceObservable = articleObservable.loadPrice();
                _priceController.setPrice(priceObservable);
            }
            else
            {
                // In order lists the quantity controller receives the position instead of a price
                // being loaded.
                _quantityController.setPosition(position);
            }
        }
    }

    @Override
    public void onArticleUnavailable(final Ident32 pArticleId, final int pUnavailabilityCode, final int pHttpStatusCode)
    {
        // Clears the display unit when the article is unavailable; the null check is needed
        // because order lists have no price controller.
        if (_priceController != null)
        {
            _priceController.setPriceDisplayUnit(null);
        }
    }

    @Override
    public void onArticleUpdated(final Article pArticle)
    {
        // Only standard articles carry a price display unit; for other article types the current
        // unit is left in place.
        if (pArticle instanceof StandardArticle)
        {
            if (_priceController != null)
            {
                _priceController.setPriceDisplayUnit(((StandardArticle) pArticle).getPriceDisplayUnit());
            }
        }
    }

    private void setView(View pView)
    {
        _view = pView;
    }

    private boolean isOrderList()
    {
        // Order lists are recognized only by list type 16 in the configuration; every other value
        // counts as a normal list.
        return _config.getListType() == 16;
    }

    /**
     * Shows a position's quantity as plain text written by String.valueOf, with no unit or
     * formatting, and clears the text to an empty string when the position is unavailable. The
     * position goes through a swapper built with this controller as its observer.
     */
    private static class QuantityController
            implements PositionObserver
    {
        private final TextView _quantityView;

        private final ObservableSwapper<Position, PositionObserver> _positionSwapper;

        public QuantityController(final TextView pView)
        {
            _quantityView = pView;

            _positionSwapper = new ObservableSwapper<>(this);
        }

        @Override
        public void onPositionUnavailable(final Ident pPositionId, final int pUnavailabilityCode, final int pHttpStatusCode)
        {
            _quantityView.setText("");
        }

        @Override
        public void onPositionUpdated(final Position pPosition)
        {
            _quantityView.setText(String.valueOf(pPosition.getQuantity()));
        }

        /**
         * Private, yet the enclosing cell can call it, because Java lets an outer class use the
         * private members of its nested classes.
         */
        private void setPosition(final Position pPosition)
        {
            _positionSwapper.swapAndNotify(pPosition);
        }
    }
}
