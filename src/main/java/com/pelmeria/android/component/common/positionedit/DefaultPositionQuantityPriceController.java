package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Displays the quantity, unit and total price of a position.
 */
@Product(path="commerce", productId=PositionQuantityPriceController.class)
public class DefaultPositionQuantityPriceController implements PriceObserver, ArticleObserver, PriceVisibilityListener,
        PositionQuantityPriceController, QuantityObserver {
	private Article.Observable _articleObservable;
    private String _baseUnit;
	private Price _price;
	private Price.Observable _priceObservable;
    private Quantity _quantity;
    private int _quantityValue;
    private TextView _quantityView;
	private TextView _totalPriceView;
    private TextView _unitView;
	private ViewGroup _view;

    public DefaultPositionQuantityPriceController() {
    }

	public DefaultPositionQuantityPriceController(Context context) {
		this.init(context);
	}

    @Override
    public void init(Context context) {
        _view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.position_dialog_price, null);
        _quantityView = (TextView)_view.findViewById(R.id.quantity);
        _unitView = (TextView)_view.findViewById(R.id.unit);
        _totalPriceView = (TextView)_view.findViewById(R.id.total_price);
        // Registers with the user's price visibility while the view is attached to a window and
        // removes the listener again when it is detached.
        _view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                App.getInstance().getUser_2().getPriceVisibility().addPriceVisibilityListener(DefaultPositionQuantityPriceController.this);
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                App.getInstance().getUser_2().getPriceVisibility().removePriceVisibilityListener(DefaultPositionQuantityPriceController.this);
            }
        });
    }

    /**
     * Retrives the top level view for the controller.
     * @return  The top level view which can be attached to a parent view hierarchy.
     */
	@Override
	public ViewGroup getView() {
		return _view;
	}

    // ArticleObserver
	@Override
	public void onArticleUnavailable(Ident32 ident, int tag, int reason) {
	}
	@Override
	public void onArticleUpdated(Article article) {
        // Only the unit changes here; an unavailable article leaves the last unit shown.
        _baseUnit = article.getBaseUnit();
        updateOverviewText();
	}

    // PriceObserver
	@Override
	public void onPriceUnavailable(Ident32 ident, int tag, int reason) {
		// Shows a placeholder but keeps _price, so a later quantity update brings back the last
		// known total.
		_totalPriceView.setText(R.string.resource_unavailable_placeholder);
	}
	@Override
	public void onPriceUpdated(Price price) {
        _price = price;
        updateOverviewText();
	}

    // PriceVisibilityListener
    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        // Any visibility other than NoPrices shows the total.
        if (priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices) {
            _totalPriceView.setVisibility(View.VISIBLE);
        }
        else {
            _totalPriceView.setVisibility(View.GONE);
        }
    }

    // QuantityObserver
    @Override
    public void onQuantityUpdated(Quantity quantity, int value) {
        // The value is cached because the total is computed from it, not from the Quantity object.
        _quantityValue = value;
        updateOverviewText();
    }

    /**
     * Sets the article being used by the controller.
     * @param articleObservable  The article to be used.
     */
	@Override
	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		// Clears all three views when the article changes, then refills them from the new source's
		// first callback.
		reset();
		_articleObservable = articleObservable;
		articleObservable.addObserver(this, true);
	}

    /**
     * Sets the price being used by the controller.
     * @param priceObservable  The price to be used.
     */
	@Override
	public void setPrice(Price.Observable priceObservable) {
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}
		reset();
		// Set after reset so the loading placeholder stays visible until the price arrives.
		_totalPriceView.setText(R.string.resource_loading_placeholder);
		_priceObservable = priceObservable;
		priceObservable.addObserver(this, true);
	}

    /**
     * Sets the quantity being used by the controller.
     * @param quantity  The quantity to be used.
     */
	@Override
	public void setQuantity(Quantity quantity) {
        // Unlike the article and price setters, this does not clear the views.
        if (_quantity != null) {
            _quantity.removeObserver(this);
        }
        _quantity = quantity;
        quantity.addObserver(this, true);
	}

    /**
     * Updates overview text where the quantity and total price is displayed
     * NOTE: If price is not yet available, we will only display the quantity.
     */
    protected void updateOverviewText() {
		_unitView.setText(_baseUnit);
		Price price = _price;
		if (price != null) {
            // The total is recomputed for the current quantity each time; before any price
            // arrives, the previous total text stays.
            _totalPriceView.setText(price.getTotalValue(_quantityValue).getFormattedValueWithCurrency());
		}
		_quantityView.setText(String.valueOf(_quantityValue));
    }

    /**
     * Clears the quantity, unit and total price views.
     */
	private void reset() {
        _quantityView.setText(null);
        _unitView.setText(null);
        _totalPriceView.setText(null);
	}
}
