/*
 * Builds a compact basket row for one article position. The constructor inflates the generic
 * article layout, hides its unit-price row and reduces the inner height. It then wires controllers
 * for the icon, name, number, price and edit button, plus a selection checkbox when the layout has
 * a checkbox frame. setCellModel unwraps the position from a PositionCellModel and hands its
 * article, position, selection model and a freshly loaded price to those controllers, so one row
 * can be bound again for another position.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class BasketPositionCell implements Cell
{
	private View _view;
	
	private ArticleIconController _iconController;

	private ArticleNameController _nameController;
	
	private ArticleNumberController _articleNumberController;
	
	private ArticleButton _articleButton;

	private SimplePriceController _priceController;
	
	/**
	 * Null when the layout has no checkbox_frame; every use checks for that.
	 */
	private CheckBoxController _checkBoxController;
	
	public BasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration config)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

		ViewGroup frameIcon = (ViewGroup) view.findViewById(R.id.icon_frame);

		ViewGroup frameButton = (ViewGroup) view.findViewById(R.id.button_frame);

		TextView priceView = (TextView) view.findViewById(R.id.button_price);

		TextView oldPriceView = (TextView) view.findViewById(R.id.button_old_price);

		TextView nameView = (TextView) view.findViewById(R.id.name);

		TextView numberView = (TextView) view.findViewById(R.id.number);

		View unitPrice = view.findViewById(R.id.unit_price_row);
		// The shared article layout has a unit-price row that this cell never shows.
		unitPrice.setVisibility(View.GONE);

		View inner = view.findViewById(R.id.inner);
		android.view.ViewGroup.LayoutParams params = inner.getLayoutParams();
		// The height is overwritten on the existing params object, shrinking the row to the
		// smallPositionCellHeight dimension.
		params.height = context.getResources().getDimensionPixelSize(R.dimen.smallPositionCellHeight);

		// Article Icon.
		_iconController = Factory.instance.create(ArticleIconController.class, context);
		// The factory-made controller brings its own view tree, which is added into the icon
		// frame.
		frameIcon.addView(_iconController.getComponent().getRoot());

		// Article Name.
		_nameController = new ArticleNameController(context, nameView);
		
		_articleNumberController = new ArticleNumberController(numberView);
		
		// Article Button.
		_articleButton = new BasketPositionButton(context, frameButton);
		
		// Tapping the button runs the edit-position strategy, tracked with the configuration's
		// category and context.
		ArticleButtonClickStrategy strategy = new EditPositionStrategy();
		strategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
		_articleButton.setClickStrategy(strategy);
		
		// Price.
		_priceController = Factory.instance.create(SimplePriceController.class, context);
		_priceController.setPriceView(priceView);
		_priceController.setOldPriceView(oldPriceView);

		// CheckBox, visible only in mode 1
		ViewGroup frameCheckBox = (ViewGroup) view.findViewById(R.id.checkbox_frame);
		if(frameCheckBox != null)
		{
			_checkBoxController = new CheckBoxController(context, frameCheckBox);
			// The checkbox shows only when the configuration mode is 1; in any other mode its
			// frame and children are GONE.
			_checkBoxController.setCheckBoxVisible(config.getMode() == 1);
		}
		
		setView(view);
	}
	
	@Override
	public View getView()
	{
		return _view;
	}
	
	@Override
	public void setCellModel(Object model)
	{
		// Throws ClassCastException if the model is not a PositionCellModel, or below if its
		// position is not a StandardArticlePosition.
		PositionCellModel positionModel = (PositionCellModel)model;
		
		StandardArticlePosition position = (StandardArticlePosition)positionModel.getPosition();
		
		Article.Observable article = position.getArticleObservable();
		
		// The icon controller takes the plain article from getUnsafeModel, while the other
		// controllers take the observable.
		_iconController.setArticle(article.getUnsafeModel());

		if(_checkBoxController != null)
		{
			// On rebinding, this moves the checkbox's listener from the previous selection model
			// to the new one.
			_checkBoxController.setSelectionModel(positionModel.getSelectionModel());
		}
		
		_nameController.setArticle(article);
		
		_articleNumberController.setArticle(article);
		
		_articleButton.setArticle(article);
		_articleButton.setPosition(position);

		// A price is requested on every bind rather than kept in the cell.
		QuantityPriceObservable priceObservable = position.loadPrice();
		_priceController.setPrice(priceObservable);
	}

	private void setView(View view)
	{
		_view = view;
	}
}
