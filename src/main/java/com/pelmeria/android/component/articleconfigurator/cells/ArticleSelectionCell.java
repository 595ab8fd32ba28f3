/*
 * Builds one list row that offers a standard article as a choice for a configurator slot. The
 * constructor inflates the configurator article layout and attaches icon, name, number, unit and
 * price controllers to their frames and text views. It also wires a select button whose click
 * strategy sends the row's article to the given slot. Each cell is tied to one slot for its
 * lifetime, while setCellModel can rebind a different StandardArticle to the same controllers.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.SelectArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.SelectArticleButtonClickStrategy;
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
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleSelectionCell implements Cell {
    /**
     * The inflated row root, returned by getView.
     */
    private View _view;
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private PriceController _priceController;
    private ArticleNumberController _numberController;
    private ArticleUnitController _unitController;
    private ArticleButton _articleButton;


    /**
     * The slot is captured only by the click strategy; cellConfig supplies only the tracking
     * category and context here.
     */
    public ArticleSelectionCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig, ConfigArticlePositionSlot slot) {
        // Inflating with a null parent leaves the row unattached, so no parent layout params are
        // applied; the list container attaches it through getView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_configurator_article, null);
        // The background is set in code on every row, independent of the layout file.
        view.setBackgroundResource(R.drawable.menu_item_background);

        ViewGroup iconFrame = view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = view.findViewById(R.id.button_frame);
        ViewGroup priceFrame = view.findViewById(R.id.price_frame);

        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);
        TextView unit = view.findViewById(R.id.unit);

        // The icon controller comes from the component factory, and its root view is added into
        // the icon frame; the other controllers are constructed directly around their views.
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);
        _unitController = new ArticleUnitController(context, unit);
        _articleButton = new SelectArticleButton(context, buttonFrame);
        ArticleButtonClickStrategy clickStrategy = new SelectArticleButtonClickStrategy(eventHandler, slot);

        // Tracking info is set on the strategy before it is handed to the button, so the button
        // holds a fully configured strategy.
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
        // The model must be a StandardArticle; any other type throws ClassCastException before any
        // controller is touched.
        StandardArticle article = (StandardArticle) cellModel;
        Article.Observable articleObservable = article.getObservable();
        // The icon controller takes the model unwrapped from the observable, while the text
        // controllers and the button receive the observable itself.
        _iconController.setArticle(articleObservable.getUnsafeModel());
        _nameController.setArticle(articleObservable);
        _numberController.setArticle(articleObservable);
        _unitController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The price is loaded again on each binding and passed to the price controller as an
        // observable.
        Price.Observable priceObservable = articleObservable.loadPrice();
        _priceController.setPrice(priceObservable);

    }


    // ---- private methods ----

    private void setView(View view) {
        _view = view;
    }
}
