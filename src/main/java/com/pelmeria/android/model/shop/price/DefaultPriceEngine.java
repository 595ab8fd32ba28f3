/*
 * Turns raw integer prices into display strings. The raw value is divided by the configured
 * priceDivisor and rounded half-up to two decimals. The result is formatted with a NumberFormat
 * for the default locale; formats are cached per ISO currency code in a static map. For the
 * currency variant, the ISO code comes from the user's currency model, and a currency display
 * name, when present, replaces the locale's currency symbol in the formatted text.
 */
package com.pelmeria.android.model.shop.price;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Product(path = "commerce", productId = PriceEngine.class)
public class DefaultPriceEngine implements PriceEngine{
	
	/**
	 * Shared by all instances; the key "" holds the plain number format used when no currency
	 * applies.
	 */
	private static Map<String, NumberFormat> _isoToNumberFormat = new HashMap<String, NumberFormat>();
	
	
	private App _app = App.getInstance();
	
	@Inject
	private Context _context;
	
	/**
	 * Read once when the instance is built; a configured divisor of zero would make divide throw
	 * ArithmeticException on every price.
	 */
	private BigDecimal _priceDivisor = BigDecimal.valueOf(_app.getConfigInt(R.integer.priceDivisor));

	@Override
	public String formatPrice(long rawValue) {
		// Example: with a divisor of 100, rawValue 12345 becomes 123.45 and is formatted without a
		// currency symbol.
		return formatBigDecimalAsPrice(getVisualPrice(rawValue));
	}
	
	@Override
	public String formatPriceWithCurrency(long rawValue) {
		BigDecimal visualValue = getVisualPrice(rawValue);
		
		// Yields "" when the user has no currency model, which selects the plain number format
		// with no symbol.
		String currency = getISOCurrency();

		String result = formatBigDecimalAsPrice(visualValue, currency);
		
		result = replaceCurrencyNameIfNecessary(result, currency);
		
		return result;
	}
	
	
	
	/**
	 * synchronized because NumberFormat instances are not thread-safe and the cache map is shared.
	 */
	private static synchronized String formatBigDecimalAsPrice(BigDecimal decimal) {
		return formatBigDecimalAsPrice(decimal, "");
	}
	
	
	private static synchronized String formatBigDecimalAsPrice(BigDecimal decimal, String currencyIso) {
		NumberFormat format = getOrCreateNumberFormat(currencyIso);
		
		return format.format(decimal);
	}
	
	private static NumberFormat getOrCreateNumberFormat(String currencyIso) {
		NumberFormat result = _isoToNumberFormat.get(currencyIso);
		if(result == null) {
			result = createNumberFormat(currencyIso);
			_isoToNumberFormat.put(currencyIso, result);
		}
		
		return result;
	}
	
	private static NumberFormat createNumberFormat(String currencyIso) {
		//always use system locale setting
		Locale shopLocale = getShopLocale();
		NumberFormat result;

		// An empty ISO code gives a plain number format; a non-empty code that Currency does not
		// recognise makes Currency.getInstance throw IllegalArgumentException.
		if(TextUtils.isEmpty(currencyIso)) {
			result = NumberFormat.getInstance(shopLocale);
		} else {
			Currency currencyInstance = java.util.Currency.getInstance(currencyIso);
			
			result = NumberFormat.getCurrencyInstance(shopLocale);
			
			result.setCurrency(currencyInstance);
			
		}
		
		// Fixing both limits at 2 means 5 prints with two decimals and 1.005 already arrives
		// rounded to 1.01.
		result.setMaximumFractionDigits(2);
		result.setMinimumFractionDigits(2);
		
		return result;
	}
	
	
	private static Locale getShopLocale() {
		// Uses the JVM default locale, so separators and symbol placement follow the device
		// setting.
		return Locale.getDefault();
	}
	
	protected String getISOCurrency() {
		String result;
		
		com.pelmeria.android.model.shop.currency.Currency currencyInfo = getCurrencyModel();

		if(currencyInfo != null) {
			result = currencyInfo.getIso();
		} else {
			//use system default
			result = "";
		}
		
		return result;
	}

	protected String getCurrencyName() {
		String result;

		com.pelmeria.android.model.shop.currency.Currency currencyInfo = getCurrencyModel();

		if(currencyInfo != null) {
			result = currencyInfo.getName();
		} else {
			result = null;
		}

		return result;
	}
	
	protected com.pelmeria.android.model.shop.currency.Currency getCurrencyModel() {
		return getUser().getCurrency();
	}
	
	private String replaceCurrencyNameIfNecessary(String result, String currencyIso) {
		//a currency may come with its own display name
		String currencyName = getCurrencyName();
		// The name and the ISO code come from the same currency model, so a non-null name implies
		// the format looked up below carries a currency.
		if( currencyName != null) {
			
			
			//cannot use replaceAll because currencyName might include special characters like '$' (replaceAll would then treat it as RegEx)
			
			NumberFormat usedNumberFormat = getOrCreateNumberFormat(currencyIso);
			Currency currency = usedNumberFormat.getCurrency();
			
			
			// String.replace substitutes the literal symbol text, for example swapping the symbol
			// for the model's name wherever it appears.
			result = result.replace(currency.getSymbol(), currencyName);
			
		}
		
	    return result;
	}

	private BigDecimal getPriceDivisor() {
		return _priceDivisor;
	}
	
	private User getUser() {
		return _app.getUser_2();
	}

	private BigDecimal getVisualPrice(long rawValueLong) {
		BigDecimal rawValueBigDecimal = BigDecimal.valueOf(rawValueLong);
		
		// Example: raw 1005 with divisor 1000 gives 1.005, which HALF_UP rounds to 1.01.
		return divide(rawValueBigDecimal, getPriceDivisor());
	}

	//if a /b is not a finite decimal expression, this will throw an arithmetic Exception.
	//we use this helper method, which makes sure that this doesn't happen.
	private BigDecimal divide(BigDecimal a, BigDecimal b) {
		
		// Example: 1 divided by 3 yields 0.33 at scale 2 instead of throwing for the
		// non-terminating expansion.
		return a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
	}
}
