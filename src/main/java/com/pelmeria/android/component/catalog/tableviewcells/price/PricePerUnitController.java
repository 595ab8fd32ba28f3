/*
 * Shows a price per display unit, as the value followed by " / " and the unit name, in a TextView
 * inflated into a container. It observes both a price and an article, and each update redraws.
 * Text appears only once a visible price and a StandardArticle are both known, and on-request
 * prices show a fixed text instead.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;

public class PricePerUnitController implements PriceObserver, ArticleObserver {
	
	private TextView _priceView;

	private Price.Observable _priceObservable;
	private Price _price;
	private Article.Observable _articleObservable;
	private Article _article;

	private boolean _hideCurrency;
	
	public PricePerUnitController(final Context context, final ViewGroup container) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.article_price_per_unit, container);

		_priceView = (TextView)view.findViewById(R.id.price);
		_hideCurrency = false;
	}

	/**
	 * A failed article leaves the current text as it is.
	 */
	public void onArticleUnavailable(Ident32 articleId, int errorCode, int details) {
	}

	public void onArticleUpdated(Article article) {
		_article = article;
		updateView();
	}

	public void onPriceUnavailable(Ident32 ident, int errorCode, int details) {
		reset();
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public void setArticle(Article.Observable article) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		
		reset();
		
		// The article is cleared so an earlier article is not combined with the next price.
		_article = null;
		_articleObservable = article;
		// Requires a non-null observable.
		article.addObserver(this, true);
	}

	public void setHideCurrency(boolean hideCurrency) {
		_hideCurrency = hideCurrency;
	}

	public void setPrice(Price.Observable priceObservable) {
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}
		
		reset();
		
		_price = null;
		_priceObservable = priceObservable;
		// Requires a non-null observable.
		priceObservable.addObserver(this, true);
	}

	protected void reset() {
		_priceView.setText(null);
	}

	protected void updateView() {
		// A missing or invisible price changes nothing here; the text was cleared by reset when
		// the observable was set.
		if ((_price != null) && (_price.isVisible())) {
			if (_price instanceof OnRequestPrice) {
				_priceView.setText(R.string.price_on_request);
			} else {
				if (_article != null && _article instanceof StandardArticle) {
					final StandardArticle article = (StandardArticle)_article; 
					final StringBuilder priceText = new StringBuilder();
		
					final Unit unit = article.getPriceDisplayUnit();
					if (unit != null) {
						final String unitName = unit.getName();
						final int quantity = unit.getQuantity();
				
						// A null unit or a quantity of 0 or below leaves an empty text. With a
						// quantity of 100 and the unit name g, the price is wrapped in a
						// QuantityPrice of 100 and shown as its value followed by " / g".
						if (quantity > 0) {
							final QuantityPrice basePrice = new QuantityPrice(_price, quantity);
							priceText.append((_hideCurrency) ? basePrice.getValue().getFormattedValue() : basePrice.getValue().getFormattedValueWithCurrency())
									.append(" / ")
									.append(unitName);
						}
					}
					_priceView.setText(priceText);
				}
			}
		}
	}
}
