/*
 * Menu item on the cable-length screen that validates the chosen length and opens the
 * position-count screen. init stores the article and the shared quantity state, and
 * setNavigationController must be called before the item is applied. applyValue runs the length
 * through a QuantityValidator built from the picker model's step, minimum and maximum, then hands
 * the validated value to applyWith, which pushes the count screen.
 */
package com.pelmeria.sonepar.ca.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemControllerBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.common.positionedit.CableCutsPositionCountViewController;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale/ca",
        productId = SetCableLengthMenuItemController.class)
public class SOCASetCableLengthMenuItemController extends PickerOptionMenuItemControllerBase implements SetCableLengthMenuItemController
{
	private Article _article;
	private NavigationController _navigationController;
	/**
	 * Built on first apply and reused afterwards; each apply sets the new length and pushes that
	 * same instance again.
	 */
	private CableCutsPositionCountViewController _positionCountViewController;

	public SOCASetCableLengthMenuItemController()
	{
		super(450, R.string.next);
	}

	@Override
	public void init(Article article, Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel)
	{
		// A null article, quantity or model fails here, while eventHandler and textModel are
		// passed on without a check.
		ValidationUtil.validateNotNull(article, "article");
		ValidationUtil.validateNotNull(quantity, "quantity");
		ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");

		super.init(quantity, quantityPickerModel, eventHandler, textModel);

		_article = article;
	}

	@Override
	public void setNavigationController(NavigationController navigationController)
	{
		_navigationController = navigationController;
	}

	@Override
	public void applyWith(int cableLength)
	{
		if (_positionCountViewController == null)
		{
			_positionCountViewController = new CableCutsPositionCountViewController(_article);
		}
		_positionCountViewController.setCableCutsLength(cableLength);

		// Needs setNavigationController to have been called, otherwise this dereferences null.
		_navigationController.addViewController(_positionCountViewController);
	}

	@Override
	protected TrackAction getTrackActionForQuantity(int quantity)
	{
		return null;
	}

	@Override
	protected void applyValue()
	{
		int quantity = _quantity.getValue();
		// The article id and the raw quantity are tracked before validation, so tracking happens
		// even when the value is later rejected.
		trackAction(_article.getArticleId(), quantity);

		int step = _quantityPickerModel.getQuantityStep();
		int min = _quantityPickerModel.getMinimumQuantity();
		int max = _quantityPickerModel.getMaximumQuantity();
		QuantityValidator quantityValidator = new QuantityValidator(step, min, max);
		// applyWith receives the validated quantity rather than the raw one, and the order
		// deviation argument is ignored.
		quantityValidator.validateQuantity(_context, quantity, (validatedQuantity, orderDeviation) ->
		{
			applyWith(validatedQuantity);
		});
	}

	@Override
	public boolean isItemEnabled(int quantity, Role role)
	{
		// Disabled for a zero or negative length whatever the role.
		return quantity > 0;
	}
}
