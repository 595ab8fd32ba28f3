/*
 * Builds one list row showing the article that currently fills a configurator slot, with a button
 * to edit that slot. Like the selection row, it inflates the configurator article layout and
 * attaches icon, name, number, unit and price controllers. Its button, however, carries an
 * EditSlotArticleButtonClickStrategy for the slot. setCellModel expects an Article.Observable
 * rather than an article.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.EditSlotArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.EditSlotArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleSlotCell implements Cell {
    private View _view;
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private PriceController _priceController;
    private ArticleNumberController _numberController;
    private ArticleUnitController _unitController;
    private ArticleButton _articleButton;

    /**
     * The slot this row stands for; the same object is handed to the click strategy in the
     * constructor.
     */
    private ConfigArticlePositionSlot _slot;

    public ArticleSlotCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig, ConfigArticlePositionSlot slot) {
        _slot = slot;

        // Inflating with a null parent leaves the row unattached; the list container adds it via
        // getView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_configurator_article, null);
        view.setBackgroundResource(R.drawable.menu_item_background);

        ViewGroup iconFrame = view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = view.findViewById(R.id.price_frame);

        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);
        TextView unit = view.findViewById(R.id.unit);

        // The icon controller is created by the component factory, and its root view is placed in
        // the icon frame.
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);
        _unitController = new ArticleUnitController(context, unit);

        // Clicking sends an edit event for this row's slot, regardless of which article is bound
        // to the row.
        _articleButton = new EditSlotArticleButton(context, buttonFrame);
        ArticleButtonClickStrategy clickStrategy = new EditSlotArticleButtonClickStrategy(eventHandler, slot);
        // Tracking info is set before the strategy is attached to the button.
        clickStrategy.setTrackInfo(cellConfig.getTrackCategory(), cellConfig.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);
        _priceController = new PriceController(context, priceFrame);

        setView(view);
    }


    @Override
    public View getView() {
        return _view;
    }


    @Override
    public void setCellModel(Object cellModel) {
        // The cell model is the article observable itself, not an Article; passing an Article
        // throws ClassCastException.
        Article.Observable articleObservable = (Article.Observable) cellModel;
        // The icon gets the unwrapped model, while the other controllers and the button share the
        // observable.
        _iconController.setArticle(articleObservable.getUnsafeModel());
        _nameController.setArticle(articleObservable);
        _numberController.setArticle(articleObservable);
        _unitController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The price is loaded from the observable on each binding.
        _priceController.setPrice(articleObservable.loadPrice());
    }


    // ---- private methods ----

    private void setView(View view) {
        _view = view;
    }
}
