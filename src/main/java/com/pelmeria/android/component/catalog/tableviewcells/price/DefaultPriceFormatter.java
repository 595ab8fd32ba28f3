/*
 * Turns a Price into a display string for the current price and, when the innermost base price is
 * a rebate or scale price, a string for the struck-out old price. update clears both results,
 * unwraps nested prices down to the base, then fills the fields the getters return, so the getters
 * reflect only the last update call. A QuantityPrice fixes the quantity; otherwise the display
 * unit's quantity, or 1, is used.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = PriceFormatter.class)
public class DefaultPriceFormatter implements PriceFormatter {

	/**
	 * Marks a price that is not a QuantityPrice; callers then fall back to the unit quantity or
	 * the last scale entry.
	 */
	private static final int UNKNOWN_QUANTITY = -1;
	
	@Inject
	private Context _context;
	
	private Unit _priceDisplayUnit;
	private String _formattedOldPrice;
	private String _formattedPrice;

	public void update(Price price, Unit priceDisplayUnit) {
		// Cleared first so an invisible price gives null from both getters instead of the previous
		// price's text.
		reset();

		if (price.isVisible()) {
			_priceDisplayUnit = priceDisplayUnit;
		
			Price tmp = price;
			// Unwraps any depth of NestedPrice, so a nested price around a RebatePrice yields the
			// RebatePrice while price keeps the outer wrapper.
			while (tmp instanceof NestedPrice) {
				tmp = ((NestedPrice)tmp).getBasePrice();
			}
			final Price basePrice = tmp;
	
			_formattedPrice = getFormattedPrice(price, basePrice);
	
			updateOldPrice(price, basePrice);
		}
	}

	public String getFormattedOldPrice() {
		return _formattedOldPrice;
	}

	public String getFormattedPrice() {
		return _formattedPrice;
	}

	protected String getFromPriceText(final String priceValue) {
		return _context.getString(R.string.scale_price_from_price, priceValue);
	}

	private void reset() {
		_formattedOldPrice = null;
		_formattedPrice = null;
	}

	private int getQuantityForPrice(final Price price) {
		return (price instanceof QuantityPrice) ? ((QuantityPrice)price).getQuantity() : UNKNOWN_QUANTITY; 
	}
	
	private void updateOldPrice(final Price price, final Price basePrice) {
		if (basePrice instanceof RebatePrice) {
			_formattedOldPrice = getRebatePriceOldPriceText(price, (RebatePrice)basePrice);
		} else if (basePrice instanceof ScalePrice) {
			_formattedOldPrice = getScalePriceOldPriceText(price, (ScalePrice)basePrice);
		} else {
			_formattedOldPrice = null; // no rebate or scale pricing
		}
	}

	private String getRebatePriceOldPriceText(final Price price, final RebatePrice basePrice) {
		final int quantity = getQuantityForPrice(price);
		final RebatePrice rebatePrice = basePrice;
		// Without a fixed quantity the old total is taken for the display unit's quantity; a unit
		// quantity of 5 gives the old total for 5.
		PriceValue priceValue = rebatePrice.getOldTotalValue((quantity == UNKNOWN_QUANTITY) ? getUnitQuantity() : quantity);
		return priceValue.getFormattedValueWithCurrency();
	}

	private String getScalePriceOldPriceText(final Price price, final ScalePrice basePrice) {
		final int quantity = getQuantityForPrice(price);
		final Price bestSelectedPrice = getBestScalePriceEntryPrice(basePrice, quantity);
		if (bestSelectedPrice instanceof RebatePrice) {
			String priceText = getRebatePriceOldPriceText(price, (RebatePrice)bestSelectedPrice);
			// Only a price with a fixed quantity shows the old price bare; any other price gets
			// the from-price wording.
			return (price instanceof QuantityPrice) ? priceText : getFromPriceText(priceText);
		}
		// A scale entry whose price is not a rebate gives no old price.
		return null;
	}

	private Price getBestScalePriceEntryPrice(final ScalePrice scalePrice, final int quantity) {
		List<ScalePriceEntry> scalePriceEntries = scalePrice.getScalePriceEntries();
		// An empty entry list throws here; the last entry is used whenever the quantity is
		// unknown.
		final ScalePriceEntry maxScalePriceEntry = scalePriceEntries.get(scalePriceEntries.size() - 1);
		final ScalePriceEntry matchingScalePriceEntry = (quantity == UNKNOWN_QUANTITY) ? maxScalePriceEntry : getMatchingScalePriceEntry(scalePriceEntries, quantity);
		return matchingScalePriceEntry.getPrice();
	}

	/**
	 * Walks entries in list order and returns the last one whose limit does not exceed the
	 * quantity, or the first entry if even its limit is above it. With limits 1, 10 and 50 and a
	 * quantity of 12, entries 1 and 10 pass, and 50 > 12 returns the entry with limit 10.
	 */
	private ScalePriceEntry getMatchingScalePriceEntry(List<ScalePriceEntry> scalePriceEntries, int quantity) {
		ScalePriceEntry matchingScalePriceEntry = scalePriceEntries.get(0);
	
		for (ScalePriceEntry scalePriceEntry : scalePriceEntries) {
			if (scalePriceEntry.getLimit() > quantity) {
				return matchingScalePriceEntry; 
			}
			matchingScalePriceEntry = scalePriceEntry;
		}
		return matchingScalePriceEntry;
	}
		
	private String getFormattedPrice(Price price, final Price basePrice) {
		return (price instanceof QuantityPrice)
				? price.getValue().getFormattedValueWithCurrency()
				: (basePrice instanceof ScalePrice) 
					? getFromPriceText(getBestScalePriceEntryPrice((ScalePrice) basePrice, UNKNOWN_QUANTITY).getValue().getFormattedValueWithCurrency())
					: price.getTotalValue(getUnitQuantity()).getFormattedValueWithCurrency(); 
	}

	private int getUnitQuantity() {
		// No display unit counts as a quantity of 1.
		return (_priceDisplayUnit != null) ? _priceDisplayUnit.getQuantity() : 1;
	}
}
