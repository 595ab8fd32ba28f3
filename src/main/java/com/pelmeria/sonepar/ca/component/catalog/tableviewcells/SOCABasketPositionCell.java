/*
 * Builds the basket row for a standard article position. It inflates the shared article list item
 * layout, finds its views and attaches one controller to each area: personal code, icon, name,
 * number, price button, price and an optional checkbox. The constructor only wires views to
 * controllers. setCellModel later hands each controller the article observable or the price of the
 * bound position, so one cell instance can be rebound to different rows. The shown price comes
 * from the position itself, and tapping the button edits that position.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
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
import com.pelmeria.utils.componentfactory.Factory;

public class SOCABasketPositionCell 
	implements Cell 
{

	/**
	 * Shows the personal code only for roles that hold the quicklist permission.
	 */
	private final PersonalCodeController _personalCodeController;
	private final ArticleIconController _iconController;
	private final ArticleNameController _nameController;
	private final ArticleNumberController _articleNumberController;
	private final ArticleButton _articleButton;
	private final SimplePriceController _priceController;
	private CheckBoxController _checkBoxController;

	private View _view;

	public SOCABasketPositionCell(Context pContext, EventHandler pEventHandler, CellConfiguration pCellConfiguration)
	{
		// Inflated with no parent; the root is stored through setView and returned by getView for
		// the list to place.
		View root = LayoutInflater.from(pContext).inflate(R.layout.list_item_article, null);

		// find all views
		ViewGroup iconFrame = (ViewGroup) root.findViewById(R.id.icon_frame);
		ViewGroup buttonFrame = (ViewGroup) root.findViewById(R.id.button_frame);
		TextView priceTextView = (TextView) root.findViewById(R.id.button_price);
		TextView oldPriceTextView = (TextView) root.findViewById(R.id.button_old_price);

		TextView nameTextView = (TextView) root.findViewById(R.id.name);
		TextView numberTextView = (TextView) root.findViewById(R.id.number);

		View personalCodeIconView = root.findViewById(R.id.personal_code_icon);
		TextView personalCodeLabelView = (TextView) root.findViewById(R.id.personal_code_label);

		// personal code
		_personalCodeController = new PersonalCodeController(personalCodeIconView, personalCodeLabelView);

		// icon
		_iconController = Factory.instance.create(ArticleIconController.class, pContext);

		// The icon controller builds its own view, which is added into the icon frame of the
		// inflated layout.
		View iconFrameRoot = _iconController.getComponent().getRoot();
		iconFrame.addView(iconFrameRoot);

		// name
		_nameController = new ArticleNameController(pContext, nameTextView);

		// article number
		_articleNumberController = new ArticleNumberController(numberTextView);

		// price button
		_articleButton = new BasketPositionButton(pContext, buttonFrame);
		// A tap edits the existing basket position; the tracking category and context come from
		// the cell configuration.
		final ArticleButtonClickStrategy clickStrategy = new EditPositionStrategy();
        clickStrategy.setTrackInfo(pCellConfiguration.getTrackCategory(), pCellConfiguration.getTrackContext());
		_articleButton.setClickStrategy(clickStrategy);
				                        
		// price
		_priceController = Factory.instance.create(SimplePriceController.class, pContext);
		// This cell uses the views with button_ ids for price and old price, while the list
		// position cell uses the plain row price views.
		_priceController.setPriceView(priceTextView);
		_priceController.setOldPriceView(oldPriceTextView);

		// checkbox
		final ViewGroup checkBoxFrame = (ViewGroup) root.findViewById(R.id.checkbox_frame);
		// The checkbox frame is optional in the layout; without it no checkbox controller exists
		// and setCellModel skips the selection model.
		if(checkBoxFrame != null)
		{
			_checkBoxController = new CheckBoxController(pContext, checkBoxFrame);
			// The checkbox is shown only in configuration mode 1.
			_checkBoxController.setCheckBoxVisible(pCellConfiguration.getMode() == 1);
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
		// Callers must pass a PositionCellModel whose position is a StandardArticlePosition; any
		// other type throws ClassCastException at these casts.
		final PositionCellModel positionCellModel = (PositionCellModel) pCellModel;
		final StandardArticlePosition position = (StandardArticlePosition) positionCellModel.getPosition();
    	final Article.Observable articleObservable = position.getArticleObservable();

        // The icon receives the article model as it is at this moment, while the name, number and
        // button controllers receive the observable itself.
        _iconController.setArticle(articleObservable.getModel());
        if (_checkBoxController != null) {
            _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        }
		_personalCodeController.setArticleId(articleObservable.getArticleId());

        _nameController.setArticle(articleObservable);

        _articleNumberController.setArticle(articleObservable);

		_articleButton.setArticle(articleObservable);
		_articleButton.setPosition(position);

		// The price is loaded from the position as a quantity price, not from the article as in
		// the list position cell.
		QuantityPriceObservable quantityPriceObservable = position.loadPrice();
		_priceController.setPrice(quantityPriceObservable);
	}

	private void setView(View pView)
	{
		_view = pView;
	}
	
}
