/*
 * Builds a list row for a configured-article position held in the basket. The constructor inflates
 * the config-article layout and attaches a position icon, plus name, number and price controllers.
 * It also adds a basket-position button whose click runs EditPositionStrategy, and a selection
 * checkbox when the layout has a checkbox frame. setCellModel unwraps a PositionCellModel into its
 * ConfigArticlePosition and feeds the position, its article observable, the selection model and
 * the position's price to those controllers.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ConfigArticleBasketPositionCell implements Cell {

    /************************************************************************************************/
    /*** MEMBER                                                                                   ***/
    /************************************************************************************************/

    private View _view;

    /**
     * A position icon rather than an article icon: it is driven by the whole
     * ConfigArticlePosition.
     */
    private PositionIconController _iconController;
    private ArticleNameController _nameController;
    private PriceController _priceController;

    private ArticleNumberController _numberController;
    private ArticleButton _articleButton;
    /**
     * Null when the layout has no checkbox frame; every use below is guarded by a null check.
     */
    private CheckBoxController _checkBoxController;

    /************************************************************************************************/
    /*** CONSTRUCTORS                                                                             ***/
    /************************************************************************************************/

    public ConfigArticleBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
        // No unit view is looked up for this layout, so the row shows name and number but no unit.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);
        ViewGroup iconFrame = view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = view.findViewById(R.id.price_frame);

        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);

        // The factory-created icon controller's root is added to the icon frame before any
        // binding.
        _iconController = Factory.instance.create(PositionIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);
        _articleButton = new BasketPositionButton(context, buttonFrame);
        // Clicking the button edits the bound position through EditPositionStrategy, which is
        // constructed without arguments.
        ArticleButtonClickStrategy clickStrategy = new EditPositionStrategy();
        clickStrategy.setTrackInfo(cellConfig.getTrackCategory(), cellConfig.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);
        _priceController = new PriceController(context, priceFrame);
        // findViewById returns null when the layout has no such frame, which leaves
        // _checkBoxController null.
        ViewGroup checkBoxFrame = view.findViewById(R.id.checkbox_frame);
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            // The checkbox is shown only in mode 1; in any other mode the controller still exists
            // but stays hidden.
            _checkBoxController.setCheckBoxVisible(cellConfig.getMode() == 1);
        }

        setView(view);
    }

    /************************************************************************************************/
    /*** PUBLIC METHODS                                                                           ***/
    /************************************************************************************************/

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // The model must be a PositionCellModel whose position is a ConfigArticlePosition;
        // otherwise one of these casts throws ClassCastException.
        PositionCellModel positionCellModel = (PositionCellModel) cellModel;
        ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) positionCellModel.getPosition();
        Article.Observable articleObservable = configArticlePosition.getArticleObservable();
        // The icon is driven by the position itself, not by the article.
        _iconController.setPosition(configArticlePosition);
        if (_checkBoxController != null) {
            // The selection model is bound only when a checkbox controller exists.
            _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        }
        _nameController.setArticle(articleObservable);
        _numberController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The button receives both the article observable and the position, with the article set
        // first.
        _articleButton.setPosition(configArticlePosition);
        // Unlike the article rows, the price comes from the position, as a
        // QuantityPriceObservable, rather than from the article.
        QuantityPriceObservable minQuantityPriceObservable = configArticlePosition.loadPrice();
        _priceController.setPrice(minQuantityPriceObservable);
    }

    /************************************************************************************************/
    /*** PRIVATE METHODS                                                                          ***/
    /************************************************************************************************/

    private void setView(View view) {
        _view = view;
    }
}
