/*
 * Builds a catalog row for a configurable article, with a button that opens its configurator. It
 * inflates the config-article layout, attaches icon, name and number controllers, and wires a
 * ConfigArticleButton to an OpenConfigArticleStrategy that holds the event handler. setCellModel
 * binds a ConfigArticle's observable to these controllers. No price or unit controller is set up
 * for this row.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.ConfigArticleButton;
import com.pelmeria.android.component.articleconfigurator.articlebuttonclick.OpenConfigArticleStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ConfigArticleCell implements Cell {
    private View _view;
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private ArticleNumberController _numberController;
    private ArticleButton _articleButton;


    public ConfigArticleCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
        // A null parent leaves the inflated row unattached until the list adds it through getView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, null);
        ViewGroup iconFrame = view.findViewById(R.id.icon_frame);
        // Only the icon and button frames are looked up, since this row has no price controller.
        ViewGroup buttonFrame = view.findViewById(R.id.button_frame);

        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);

        // The icon controller is created by the component factory, and its root is inserted into
        // the icon frame.
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());

        _nameController = new ArticleNameController(context, name);
        _numberController = new ArticleNumberController(number);
        _articleButton = new ConfigArticleButton(context, buttonFrame);
        // This strategy receives only the event handler, with no slot, and tracking info is added
        // before it is attached to the button.
        ArticleButtonClickStrategy clickStrategy = new OpenConfigArticleStrategy(eventHandler);
        clickStrategy.setTrackInfo(cellConfig.getTrackCategory(), cellConfig.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);

        setView(view);
    }


    @Override
    public View getView() {
        return _view;
    }


    @Override
    public void setCellModel(Object cellModel) {
        // The model must be a ConfigArticle; a StandardArticle or any other type throws
        // ClassCastException.
        ConfigArticle article = (ConfigArticle) cellModel;
        Article.Observable articleObservable = article.getObservable();
        // The icon takes the unwrapped model, while the name, number and button share the
        // observable.
        _iconController.setArticle(articleObservable.getUnsafeModel());
        _nameController.setArticle(articleObservable);
        _numberController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
    }


    // ---- private methods ----

    private void setView(View view) {
        _view = view;
    }
}
