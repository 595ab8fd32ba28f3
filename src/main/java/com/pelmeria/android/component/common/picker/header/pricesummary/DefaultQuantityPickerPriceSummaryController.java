/*
 * Builds and keeps current the price summary shown for a quantity picker: a row with quantity,
 * unit and price, and a detail section, hidden at first, that lists price detail rows between two
 * dividers above a total row. Each input goes through update(): a new quantity, a new model, a
 * price callback or a price visibility change. update() redraws the row, recomputes the total and
 * resizes the detail rows to match what the strategy returns. assemble() must run before any
 * setter or callback, because update() uses the views it builds. Detail row views are reused
 * across updates and tracked in a list that mirrors their order in the container.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.NoPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.ui.divider.DividerUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryController.class)
public class DefaultQuantityPickerPriceSummaryController implements QuantityPickerPriceSummaryController,
		ComponentAssembly, PriceObserver, PriceVisibilityListener {

	/**
	 * Holds the price of the current model, with this controller passed in as its observer so that
	 * price callbacks reach onPriceUpdated and onPriceUnavailable.
	 */
	private final ObservableSwapper<Price, PriceObserver> _priceSwapper = new ObservableSwapper<>(this);
	/**
	 * Reusable detail rows in container order; index 0 is the row just below the first divider.
	 */
	private final List<SimpleKeyValueUI> _priceDetailUIs = new ArrayList<>();

	@Inject private Context _context;
	@Inject private ComponentFactory _factory;

	private LinearLayoutUI _container;
	private int _quantity;
	private QuantityPickerModel _model;
	/**
	 * Starts false, so until a visibility callback arrives the price text is cleared and the
	 * detail section stays hidden.
	 */
	private boolean _isPriceVisible = false;
	private QuantityPickerPriceSummaryStrategy _priceSummaryStrategy;
	private QuantityPickerPriceSummaryStyle _style;
	/**
	 * Reset on each updatePrice, then increased by each detail amount, so the total row shows the
	 * price plus every detail.
	 */
	private PriceValue _totalPriceValue = new NoPriceValue();
	private QuantityPriceOutlineUI _quantityPriceOutlineUI;
	private LinearLayoutUI _priceDetailsContainer;
	private SimpleKeyValueUI _total;

	/**
	 * The strategy and style must exist before createView reads the style parts, and the views
	 * must exist before update uses them.
	 */
	@Override public void assemble(ComponentFactory factory, AssemblyContext context) {
		_priceSummaryStrategy = factory.create(QuantityPickerPriceSummaryStrategy.class);
		_style = factory.create(QuantityPickerPriceSummaryStyle.class);
		createView();
		update();
		// Registered only after the views exist, because the callback calls update().
		App.getInstance().getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
	}

	@Override public ComponentUI getPriceSummary() {
		return _container;
	}

	@Override public void setQuantity(int quantity) {
		_quantity = quantity;
		update();
	}

	/**
	 * The model must not be null, since getPrice is called on it; the swapper then holds that
	 * price for updatePrice to read.
	 */
	@Override public void setQuantityPickerModel(QuantityPickerModel model) {
		_model = model;
		_priceSwapper.swapAndNotify(model.getPrice());
		update();
	}

	@Override public void onPriceUnavailable(Ident32 ident32, int errorCode, int errorMessageId) {
		update();
	}

	@Override public void onPriceUpdated(Price price) {
		update();
	}

	@Override public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
		// Any visibility other than NoPrices counts as visible.
		_isPriceVisible = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
		update();
	}

	private void createView() {
		_container = _factory.create(LinearLayoutUI.class);
		_container.applyStyle(_style.getContainerStyle());
		_container.addElement(createQuantityPriceOutline());
		_container.addElement(createPriceDetailsContainer());
	}

	private QuantityPriceOutlineUI createQuantityPriceOutline() {
		_quantityPriceOutlineUI = _factory.create(QuantityPriceOutlineUI.class);
		_quantityPriceOutlineUI.applyStyle(_style.getQuantityPriceOutlineStyle());
		return _quantityPriceOutlineUI;
	}

	private LinearLayoutUI createPriceDetailsContainer() {
		_priceDetailsContainer = _factory.create(LinearLayoutUI.class);
		LinearLayoutStyle style = _factory.create(LinearLayoutStyle.class);
		style.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		style.setOrientation(LinearLayout.VERTICAL);
		// Stays hidden until updatePriceDetailSection finds details to show while prices are
		// visible.
		_priceDetailsContainer.setVisibility(View.GONE);
		_priceDetailsContainer.applyStyle(style);
		// The container starts as divider, divider, total; detail rows are later inserted between
		// the two dividers.
		_priceDetailsContainer.addElement(createDivider());
		_priceDetailsContainer.addElement(createDivider());
		_priceDetailsContainer.addElement(createTotal());

		return _priceDetailsContainer;
	}

	private DividerUI createDivider() {
		DividerUI dividerUI = _factory.create(DividerUI.class);
		dividerUI.applyStyle(_style.getDividerStyle());
		return dividerUI;
	}

	private SimpleKeyValueUI createPriceDetail() {
		SimpleKeyValueUI priceDetail = _factory.create(SimpleKeyValueUI.class);
		priceDetail.applyStyle(_style.getPriceDetailStyle());

		return priceDetail;
	}

	private SimpleKeyValueUI createTotal() {
		_total = _factory.create(SimpleKeyValueUI.class);
		_total.setKey(R.string.total);
		// At this point _totalPriceValue is still the initial NoPriceValue.
		_total.setValue(_totalPriceValue.getFormattedValueWithCurrency());
		_total.applyStyle(_style.getTotalStyle());

		return _total;
	}

	private void update() {
		// For example, quantity 3 is shown as "3"; the unit is only refreshed once a model has
		// been set.
		_quantityPriceOutlineUI.setQuantity(String.valueOf(_quantity));

		if (_model != null) {
			_quantityPriceOutlineUI.setUnit(_model.getBaseUnit());
		}

		// updatePrice must run first: it resets _totalPriceValue, which updatePriceDetailSection
		// then adds to and writes into the total row.
		updatePrice();
		updatePriceDetailSection();
	}

	private void updatePrice() {
		_totalPriceValue = new NoPriceValue();
		Price price = _priceSwapper.get();
		// Hidden prices take precedence; a null price, as before any model is set, falls through
		// to the unavailable placeholder.
		if (!_isPriceVisible) {
			_quantityPriceOutlineUI.setPrice(null);
		} else if (price != null && price.isAvailable()) {
			updatePriceAvailable(price);
		} else if (price != null && price.isLoading()) {
			_quantityPriceOutlineUI.setPrice(_context.getString(R.string.resource_loading_placeholder));
		} else {
			_quantityPriceOutlineUI.setPrice(_context.getString(R.string.resource_unavailable_placeholder));
		}
	}

	private void updatePriceAvailable(Price price) {
		// getTotalValue receives the current quantity, so the shown price covers the whole amount
		// rather than one unit.
		_totalPriceValue = price.getTotalValue(_quantity);
		_quantityPriceOutlineUI.setPrice(_totalPriceValue.getFormattedValueWithCurrency());
	}

	private void updatePriceDetailSection() {
		// _model may still be null here and is passed to the strategy as it is.
		List<PriceDetail> priceDetails = _priceSummaryStrategy.getPriceDetails(_model, _quantity);
		int numberOfPriceDetails = priceDetails.size();
		if (_isPriceVisible && numberOfPriceDetails > 0) {
			_priceDetailsContainer.setVisibility(View.VISIBLE);
			// The rows are resized first so that the loop below can index _priceDetailUIs up to
			// numberOfPriceDetails - 1.
			addOrRemovePriceDetailElements(priceDetails.size());

			for (int i = 0; i <  numberOfPriceDetails; i++) {
				SimpleKeyValueUI priceDetail = _priceDetailUIs.get(i);
				updatePriceDetail(priceDetails.get(i), priceDetail);
			}
		} else {
			_priceDetailsContainer.setVisibility(View.GONE);
		}

		// Written even while the section is hidden, so the total is current when it next appears.
		_total.setValue(_totalPriceValue.getFormattedValueWithCurrency());
	}

	// The container always holds two dividers and the total besides the price detail elements.
	private void addOrRemovePriceDetailElements(final int numberOfRequiredPriceDetails) {
		int numberOfPriceDetails = _priceDetailsContainer.getChildCount() - 3;

		// At most one of the two loops runs. With 5 children (2 rows) and 4 required, the first
		// loop adds two rows; with 1 required, the second loop removes one.
		for (int i = numberOfPriceDetails; i < numberOfRequiredPriceDetails; i++) {
			addPriceDetailElement();
		}

		for (int i = numberOfPriceDetails; i > numberOfRequiredPriceDetails; i--) {
			removePriceDetailElement();
		}

		IfxAssert.debugAssertTrue(_priceDetailsContainer.getChildCount() - 3 == _priceDetailUIs.size(),
				"Reused price detail GUI elements are out of sync.");
	}

	private void updatePriceDetail(PriceDetail priceDetail, SimpleKeyValueUI priceDetailUI) {
		String prefix = "";
		PriceValue priceValue = new NoPriceValue();
		Long price = priceDetail.getPrice();

		if (price != null) {
			// Zero gets "+ ". A null price gets no sign, shows NoPriceValue's text and adds
			// nothing to the total.
			prefix += price >= 0 ? "+ " : "- ";
			priceValue = new DefaultPriceValue(price);
			_totalPriceValue = _totalPriceValue.addValue(priceValue);
		}

		// A null text becomes an empty string, so the key is only the sign.
		priceDetailUI.setKey(prefix + (priceDetail.getText() != null ? priceDetail.getText() : ""));
		priceDetailUI.setValue(priceValue.getFormattedValueWithCurrency());
	}

	private void addPriceDetailElement() {
		SimpleKeyValueUI priceDetail = createPriceDetail();
		// Inserting at container position 1 and list index 0 together keeps the list in container
		// order.
		_priceDetailsContainer.addElementAtPosition(priceDetail, 1);
		_priceDetailUIs.add(0, priceDetail);
	}

	private void removePriceDetailElement() {
		// Removes the row just below the first divider, which is list entry 0, mirroring
		// addPriceDetailElement.
		_priceDetailsContainer.removeElementAtPosition(1);
		_priceDetailUIs.remove(0);
	}
}
