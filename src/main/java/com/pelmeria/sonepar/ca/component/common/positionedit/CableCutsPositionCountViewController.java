/*
 * Screen that asks how many cut positions of an already chosen cable length to add. The length
 * arrives through setCableCutsLength and is forwarded to the CableCutsQuantityPickerModel, while
 * the picker's own value is the count. Pressing the Add menu item turns that count into repeated
 * add calls on the app basket and then closes the screen.
 */
package com.pelmeria.sonepar.ca.component.common.positionedit;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.ArticleAddViewController;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.common.picker.CableCutsPositionCountPicker;
import com.pelmeria.sonepar.ca.component.common.picker.CableCutsQuantityPickerModel;
import com.pelmeria.utils.componentfactory.Factory;

public class CableCutsPositionCountViewController extends ArticleAddViewController
{
	/**
	 * Shared by onPrepareOptionsMenu and onOptionsItemSelected, so both must keep using the same
	 * id for the Add action.
	 */
	private static final int MENU_ID = 451;

	/**
	 * Stays 0 until setCableCutsLength is called, and is used as the quantity of the created
	 * position.
	 */
	private int _cableCutsLength;

	public CableCutsPositionCountViewController(Article article)
	{
		super(article, 1);

		// The count starts at 1. The inherited model is replaced with a cable-cuts model, which
		// the casts in onCreateView and setCableCutsLength depend on.
		_quantity.setValue(1);
		_quantityPickerModel = new CableCutsQuantityPickerModel(article, 1);

		// Only when a picker already exists is it rewired, so it stops pointing at the replaced
		// model.
		if (_quantityPickerController != null)
		{
			_quantityPickerController.setModel(_quantityPickerModel);
			_quantityPickerController.setQuantity(_quantity);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MENU_ID)
		{
			int quantity = _quantity.getValue();
			addPositionWithCountToBasket(quantity);

			// close the screen after adding the positions
			handleEvent(new CloseEvent());
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Menu order 2 and SHOW_AS_ACTION_ALWAYS keep Add visible as an action button; returning
		// true lets the menu be shown.
		menu.add(0, MENU_ID, 2, R.string.add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		((CableCutsQuantityPickerModel) _quantityPickerModel).setContext(getContext());
		return super.onCreateView(inflater);
	}

	@Override
	public View createView()
	{
		_quantityPickerController = Factory.instance.create(CableCutsPositionCountPicker.class, getContext());
		_quantityPickerController.setQuantity(_quantity);
		_quantityPickerController.setModel(_quantityPickerModel);
		_quantityPickerController.setEventHandler(this);
		_quantityPickerController.setPositionTextModel(_textModel);

		setTitle(R.string.quantity_picker_title);

		return _quantityPickerController.getView();
	}

	/**
	 * Must run before Add is pressed, otherwise positions are created with length 0.
	 */
	public void setCableCutsLength(int cableLength)
	{
		_cableCutsLength = cableLength;
		((CableCutsQuantityPickerModel) _quantityPickerModel).setCableCutLength(_cableCutsLength);
	}

	private void addPositionWithCountToBasket(int count)
	{
		// Without an article nothing is added and nothing is saved; the screen still closes.
		if (_article == null)
		{
			return;
		}
		// A missing text model gives an empty remark.
		String remark = _textModel != null ? _textModel.getValue() : "";

		App app = App.getInstance();
		Basket basket = app.getBasket();
		DefaultPositionFactory articlePositionFactory = new DefaultPositionFactory();
		// One position carries the cable length as its quantity, and that same instance is passed
		// to every addPosition call.
		StandardArticlePosition position = articlePositionFactory.createArticlePosition(_article, _cableCutsLength);
		position.setUserRemark(remark);
		AddPositionStrategy addPositionStrategy = app.getAddQuantityStrategy();
		int resultCount = 0;

		// Adds the same position once per count, for example count 3 with length 25 gives three
		// addPosition calls of 25 each, summing the counts the strategy returns.
		for (int i = 0; i < count; i++)
		{
			resultCount += addPositionStrategy.addPosition(basket, position);
		}
		// The basket is saved only when the summed counts are positive, so when every add returns
		// 0 the basket is not saved.
		if (resultCount > 0)
		{
			basket.save();
		}
	}
}
