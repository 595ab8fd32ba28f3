/*
 * Builds a row of an old-price text element and a price text element through the component
 * factory, and keeps them in step with a price observable and the user's price visibility.
 * assemble must run before any other call, since it creates the UI elements, the formatter and
 * both styles. setPrice swaps the observed price and shows a loading placeholder. Each price
 * update or display unit change reruns updateView, which resets the texts and takes the price and
 * old-price strings from the formatter.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedSimplePriceController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = SimplePriceController.class)
public class DefaultSimplePriceController implements SimplePriceController {

	private static final boolean LOG_DEBUG = false;
	
	private Price.Observable _priceObservable;
	private Price _price;
	/**
	 * Formatter that holds the strings for the last price given to update.
	 */
	private PriceFormatter _priceTransformer;
	private Unit _priceDisplayUnit;
	private String _formattedPrice;
	private TextUI _oldPriceUI;
	private TextStyle _oldPriceStyle;
	private TextUI _priceUI;
	private TextStyle _priceStyle;
	private LinearLayoutUI _layoutUI;

	public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
		final User user = App.getInstance().getUser_2();

		_layoutUI = componentFactory.create(LinearLayoutUI.class);
		
		_priceTransformer = componentFactory.create(PriceFormatter.class);
	
		_priceUI = componentFactory.create(TextUI.class);
		_oldPriceUI = componentFactory.create(TextUI.class);
		// The old price is added first, so it sits before the price in the layout.
		_layoutUI.addElement(_oldPriceUI);
		_layoutUI.addElement(_priceUI);

		_oldPriceStyle = componentFactory.create(SecondaryTextStyle.class);
		_oldPriceStyle.setStrikeThrough(true);
		_oldPriceStyle.setTextColorResourceId(R.color.price_color_old);

		_priceStyle = componentFactory.create(SecondaryTextStyle.class);
		_priceStyle.setTextColorResourceId(R.color.price_color);

		// When assembled under either combined price controller or the quantity picker header, the
		// old price gets right padding to space it from the price.
		if (assemblyContext.isChildOf(CombinedScalePriceController.class) ||
			assemblyContext.isChildOf(CombinedSimplePriceController.class) ||
			assemblyContext.isChildOf(QuantityPickerPriceController.class)) {
			_oldPriceStyle.setPaddingRight(12.0f);
		}

		// The text size is set to 13 only when the product id hierarchy holds a single entry.
		if (assemblyContext.getProductIdHierarchy().size() == 1) {
			setTextSize(13);
		}
		
		_priceUI.applyStyle(_priceStyle);
		_oldPriceUI.applyStyle(_oldPriceStyle);

		// Visibility changes then show or hide both elements through onPriceVisibilityChanged.
		user.getPriceVisibility().addPriceVisibilityListener(this);
	}

	public ComponentUI getRoot() {
		return _layoutUI;
	}

	public void onPriceUnavailable(Ident32 articleId, int errorCode, int details) {
		_price = null;
		updateView();
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public String getFormattedPrice() {
		return _formattedPrice;
	}

	public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
		// Any visibility value other than NoPrices shows both elements.
		final boolean pricesAvailable = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
		final int visible = (pricesAvailable) ? View.VISIBLE : View.GONE;
		_priceUI.setVisibility(visible);
		_oldPriceUI.setVisibility(visible);
	}

	public void setOldPriceView(TextView oldPriceView) {
		// switchViews copies size, typeface and gravity from the replaced view into the style, so
		// the style is applied again afterwards.
		switchViews(oldPriceView, _oldPriceUI.getRoot(), _oldPriceStyle);
		_oldPriceUI.applyStyle(_oldPriceStyle);
	}

	public void setPriceView(TextView priceView) {
		switchViews(priceView, _priceUI.getRoot(), _priceStyle);
		_priceUI.applyStyle(_priceStyle);
	}

	public void setPrice(Price.Observable priceObservable) {
		// Detach from the previous observable first so its updates no longer reach this
		// controller.
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}
		
		reset();

		// Set after reset, which cleared the price text, so the loading placeholder shows until a
		// price or a failure arrives.
		_priceUI.setText(R.string.resource_loading_placeholder);

		_priceObservable = priceObservable;
		// A null observable leaves the placeholder showing with nothing observed.
		if (priceObservable != null) {
			priceObservable.addObserver(this, true);
		}
	}

	public void setPriceColor(int color) {
		_oldPriceStyle.setTextColor(color);
		_priceStyle.setTextColor(color);
	}
	
	public void setPriceDisplayUnit(Unit priceDisplayUnit) {
		_priceDisplayUnit = priceDisplayUnit;
		updateView();
	}

	public void setRebatePriceColor(int color) {
		_oldPriceStyle.setTextColor(color);
		_priceStyle.setTextColor(color);
	}

	public void setTextSize(int textSize) {
		_oldPriceStyle.setTextSize(textSize);
		_priceStyle.setTextSize(textSize);
	}
	
	private void setFormattedPrice(final String formattedPrice) {
		_formattedPrice = formattedPrice;
	}

	/**
	 * Puts newRootView at oldView's index in oldView's parent, with oldView's layout params.
	 * newRootView is first removed from any parent of its own, because a view can have only one
	 * parent. Nothing happens if oldView is null or its parent is not a ViewGroup.
	 */
	private void switchViews(final View oldView, final View newRootView, final TextStyle newStyle) {
		if (oldView != null) {
			final ViewParent viewParent = oldView.getParent();
			if (viewParent instanceof ViewGroup) {
				final ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
				final ViewGroup viewGroup = (ViewGroup)viewParent;
				final int oldViewIndex = viewGroup.indexOfChild(oldView);
				viewGroup.removeViewAt(oldViewIndex);
				final ViewParent newViewParent = newRootView.getParent();
				if (newViewParent instanceof ViewGroup) {
					((ViewGroup)newViewParent).removeView(newRootView);
				}
				viewGroup.addView(newRootView, oldViewIndex);
				newRootView.setLayoutParams(layoutParams);
				if (oldView instanceof TextView) {
					final TextView oldTextView = (TextView)oldView;
					// getTextSize returns pixels, so the size is converted to dp before it is
					// stored in the style.
					newStyle.setTextSize((int) StyleUtil.pixelToDp(oldTextView.getTextSize()));
					newStyle.setTypeface(oldTextView.getTypeface());
					newStyle.setGravity(oldTextView.getGravity());
					
					// Layout gravity exists only on LinearLayout params; other params leave the
					// style's layout gravity as it was.
					if (layoutParams instanceof LinearLayout.LayoutParams) {
						newStyle.setLayoutGravity(((LinearLayout.LayoutParams)layoutParams).gravity);
					}
				}
			}
		}
	}
	
	private void reset() {
		updateOldPrice(null);
		_priceUI.setText(null);
	}

	private void updateOldPrice(final String oldPriceLabelText) {
		_oldPriceUI.setText(oldPriceLabelText);
		// A null label hides the old-price element.
		_oldPriceUI.setVisibility((oldPriceLabelText != null) ? View.VISIBLE : View.GONE);
	}

	private void updateView() {
		// Reset first so an old price from an earlier update is not left visible.
		reset();
		
		if (_price != null) {
			_priceTransformer.update(_price, _priceDisplayUnit);
			setFormattedPrice(_priceTransformer.getFormattedPrice());
			updatePriceValues();
		} else {
			// Without a price, an observable that is still loading shows the loading placeholder;
			// otherwise, including when there is no observable, the unavailable placeholder is
			// shown.
			final boolean isLoading = (_priceObservable != null && _priceObservable.getState().isLoading());
			if (isLoading) {
				_priceUI.setText(R.string.resource_loading_placeholder);
			} else {
				_priceUI.setText(R.string.resource_unavailable_placeholder);
			}
		}
	}

	private void updatePriceValues() {
		_priceUI.setText(getFormattedPrice());
		updateOldPrice(_priceTransformer.getFormattedOldPrice());
	}
}
