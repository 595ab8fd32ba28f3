/*
 * Swaps the standard add-to-basket picker for a cable-length picker. createView builds the picker
 * through the component factory and wires it to the inherited quantity, picker model, text model
 * and this controller as event handler. createOptionsMenuControllers supplies a single menu item
 * that receives the same shared state plus the navigation controller.
 */
package com.pelmeria.sonepar.ca.component.common.positionedit;

import android.view.View;

import com.pelmeria.android.component.common.positionedit.ArticleAddViewController;
import com.pelmeria.android.component.common.positionedit.optionmenu.PickerOptionMenuItemController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.common.picker.CableCutsLengthPicker;
import com.pelmeria.sonepar.ca.component.common.positionedit.optionmenu.SetCableLengthMenuItemController;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Collections;
import java.util.List;

public class CableCutsLengthSelectionViewController extends ArticleAddViewController
{
	public CableCutsLengthSelectionViewController(Article article, int quantity)
	{
		super(article, quantity);
	}

	@Override
	public View createView()
	{
		// A new picker is created on each call and must be fully wired before getView is called;
		// the quantity it edits is the cable length being chosen.
		_quantityPickerController = Factory.instance.create(CableCutsLengthPicker.class, getContext());
		_quantityPickerController.setQuantity(_quantity);
		_quantityPickerController.setModel(_quantityPickerModel);
		_quantityPickerController.setEventHandler(this);
		_quantityPickerController.setPositionTextModel(_textModel);

		setTitle(R.string.cable_cuts_title);

		return _quantityPickerController.getView();
	}

	@Override
	protected List<PickerOptionMenuItemController> createOptionsMenuControllers()
	{
		SetCableLengthMenuItemController setCableLengthController = Factory.instance.create(SetCableLengthMenuItemController.class, getContext());
		// The menu item shares the same Quantity and picker model objects, so the value it
		// validates is whatever the picker last set; its init rejects a null article, quantity or
		// model.
		setCableLengthController.init(_article, _quantity, _quantityPickerModel, this, _textModel);
		setCableLengthController.setNavigationController(getNavigationController());

		return Collections.singletonList(setCableLengthController);
	}

}
