/*
 * Builds one list row for an approval order position. It inflates the article row layout and gives
 * its sub-views to controllers for the icon, name, article number, personal code and price. It
 * also puts an ApprovalOrderPositionButton in the button frame, with an edit-position click
 * strategy. For each row, setCellModel then points every controller at that row's position and its
 * article.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.catalog.tableviewcells.PersonalCodeController;
import com.pelmeria.utils.componentfactory.Factory;

public class ApprovalOrderPositionCell implements Cell {

    private View _view;
    private final ArticleIconController _iconController;
    private final ArticleButton _articleButton;
    private final PersonalCodeController _personalCodeController;
    private final SimplePriceController _priceController;
    private final ArticleNumberController _articleNumberController;
    private final ArticleNameController _nameController;

    public ApprovalOrderPositionCell(Context contextContext, EventHandler eventHandler, CellConfiguration configuration) {
        // Inflated without a parent, so the root's layout params are not applied here; clearing
        // the foreground removes the FrameLayout's foreground drawable.
        FrameLayout v = (FrameLayout) LayoutInflater.from(contextContext).inflate(R.layout.list_item_article, null);
        v.setForeground(null);

        ViewGroup iconFrame = (ViewGroup) v.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) v.findViewById(R.id.button_frame);
        TextView price = (TextView) v.findViewById(R.id.button_price);
        TextView oldPrice = (TextView) v.findViewById(R.id.button_old_price);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView articleNumberTextView = (TextView) v.findViewById(R.id.number);
        View personalCodeIcon = v.findViewById(R.id.personal_code_icon);
        TextView personalCode = (TextView) v.findViewById(R.id.personal_code_label);
        _personalCodeController = new PersonalCodeController(personalCodeIcon, personalCode);

        _iconController = Factory.instance.create(ArticleIconController.class, contextContext);
        // The icon controller builds its own view, which is inserted into the icon frame.
        iconFrame.addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(contextContext, name);
        _articleNumberController = new ArticleNumberController(articleNumberTextView);

        // The button inflates itself into buttonFrame in its constructor.
        _articleButton =  new ApprovalOrderPositionButton(contextContext, buttonFrame);
        ArticleButtonClickStrategy articleButtonClickStrategy = new EditPositionStrategy();
        // Click tracking uses the category and context from the cell configuration.
        articleButtonClickStrategy.setTrackInfo(configuration.getTrackCategory(), configuration.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);

        _priceController = Factory.instance.create(SimplePriceController.class, contextContext);
        _priceController.setPriceView(price);
        _priceController.setOldPriceView(oldPrice);

        setView(v);
    }

    public View getView() {
        return _view;
    }

    /**
     * The model must be a PositionCellModel whose position is a StandardArticlePosition; any other
     * type fails with ClassCastException at the casts. The article is set on the button before the
     * position because setArticle resets the shown quantity.
     */
    public void setCellModel(Object model) {
        PositionCellModel positionCellModel = (PositionCellModel) model;
        StandardArticlePosition position = (StandardArticlePosition) positionCellModel.getPosition();
        Article.Observable articleObservable = position.getArticleObservable();

        _iconController.setArticle(articleObservable.getModel());
        _personalCodeController.setArticleId(articleObservable.getArticleId());
        _nameController.setArticle(articleObservable);
        _articleNumberController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        _articleButton.setPosition(position);
        // The price is loaded from the position and handed to the price controller.
        QuantityPriceObservable price = position.loadPrice();
        _priceController.setPrice(price);
    }

    private void setView(View v) {
        _view = v;
    }
}
