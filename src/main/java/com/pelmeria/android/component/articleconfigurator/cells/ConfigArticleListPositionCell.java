/*
 * Builds a row for a configured-article position stored in a list, and the button it gets depends
 * on the cell mode. In mode 1 the row gets an edit button with EditPositionStrategy and a visible
 * checkbox. In any other mode it gets a plain list-position button that copies the position to the
 * basket, and the checkbox stays hidden. setCellModel unwraps a PositionCellModel into its
 * ConfigArticlePosition and binds the position, its article observable, the selection model and
 * the position's price.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.CopyPositionToBasketStrategy;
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

public class ConfigArticleListPositionCell implements Cell {
    private View _view;
    private PositionIconController _iconController;
    private ArticleNameController _nameController;
    private PriceController _priceController;

    private ArticleNumberController _numberController;
    private ArticleButton _articleButton;
    /**
     * Null when the layout has no checkbox frame; each later use is null-checked.
     */
    private CheckBoxController _checkBoxController;

    public ConfigArticleListPositionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);
        ViewGroup iconFrame = view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = view.findViewById(R.id.price_frame);

        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);

        // The factory-created position icon's root view goes into the icon frame.
        _iconController = Factory.instance.create(PositionIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);
        // Declared without a value; both branches below assign it together with the button, so
        // each mode pairs exactly one button type with one strategy.
        ArticleButtonClickStrategy clickStrategy;

        // For example, mode 1 yields ListPositionEditButton with EditPositionStrategy, while mode
        // 0 or 2 yields ListPositionButton with CopyPositionToBasketStrategy.
        if (cellConfig.getMode() == 1) {
            _articleButton = new ListPositionEditButton(context, buttonFrame);
            clickStrategy = new EditPositionStrategy();
        } else {
            _articleButton = new ListPositionButton(context, buttonFrame);
            clickStrategy = new CopyPositionToBasketStrategy();
        }

        // Runs after the branch, so tracking is applied to whichever strategy was chosen.
        clickStrategy.setTrackInfo(cellConfig.getTrackCategory(), cellConfig.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);
        _priceController = new PriceController(context, priceFrame);
        // findViewById returns null when the frame is absent, in which case no checkbox controller
        // is created.
        ViewGroup checkBoxFrame = view.findViewById(R.id.checkbox_frame);
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            // This uses the same mode test as the button choice, so an edit row is also the row
            // with a visible checkbox, provided the frame exists.
            _checkBoxController.setCheckBoxVisible(cellConfig.getMode() == 1);
        }

        setView(view);
    }


    @Override
    public View getView() {
        return _view;
    }


    @Override
    public void setCellModel(Object cellModel) {
        // The model must be a PositionCellModel holding a ConfigArticlePosition; otherwise these
        // casts throw ClassCastException.
        PositionCellModel positionCellModel = (PositionCellModel) cellModel;
        ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) positionCellModel.getPosition();
        Article.Observable articleObservable = configArticlePosition.getArticleObservable();
        _iconController.setPosition(configArticlePosition);
        if (_checkBoxController != null) {
            // The selection model is bound only when a checkbox controller was created.
            _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        }
        _nameController.setArticle(articleObservable);
        _numberController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The button gets the position as well as the article, so either strategy can act on the
        // concrete position.
        _articleButton.setPosition(configArticlePosition);
        // The price is loaded from the position, as a QuantityPriceObservable, not from the
        // article.
        QuantityPriceObservable minQuantityPriceObservable = configArticlePosition.loadPrice();
        _priceController.setPrice(minQuantityPriceObservable);
    }


    // ---- private methods ----

    private void setView(View view) {
        _view = view;
    }
}
