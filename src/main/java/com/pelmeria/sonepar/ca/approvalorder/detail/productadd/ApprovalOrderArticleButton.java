/*
 * Renders the add button of an article row: a background and a basket-quantity label whose look
 * depends on the current article's locked state, its basket total and its availability. Article,
 * basket-list, role and availability callbacks all lead to updateButton, which rebuilds the whole
 * look from the current _article. setArticle swaps the observed article and clears the label
 * before subscribing again. A click hands the current article, with no position, to the click
 * strategy that the owning cell installs.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail.productadd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ApprovalOrderArticleButton extends ArticleButtonBase implements View.OnClickListener, ArticleObserver, ListObserver, OnAvailabilityChangedListener, RoleObserver
{
	protected Article.Observable _articleObservable;

	protected View _view;
	protected View _button;
	protected TextView _quantityView;

	protected Article _article;

	protected ArticleAvailabilityProvider _availabilityProvider;

	public ApprovalOrderArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);

		// With attachToRoot true, inflate returns parent itself, so _view and getView refer to the
		// button frame, and the two lookups below search that whole frame.
		_view = LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);

		_button = _view.findViewById(R.id.button);
		_quantityView = (TextView) _view.findViewById(R.id.quantity);

		// Each button owns its own availability provider; passing this as listener makes
		// availability changes call onAvailabilityChanged and so refresh the button.
		_availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
		_availabilityProvider.init(StockLoaderContext.DEFAULT, this);

		_button.setOnClickListener(this);
		App app = getApp();
		app.getAccount().addRoleObserver(this, false);
		app.getBasket().addObserver(this, true);
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void setPosition(Position position)
	{

	}

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error)
	{

	}

	@Override
	public void onArticleUpdated(Article article)
	{
		_article = article;
		updateButton();
	}

	@Override
	public void onClick(View view)
	{
		// A null _article cannot normally reach here, because updateButton disables the button
		// until an article has arrived and is not locked.
		getClickStrategy().onClick(getContext(), _article, null);
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error)
	{

	}

	@Override
	public void onListUpdated(PositionList list)
	{
		updateButton();
	}

	@Override
	public void onRoleUpdated(Role role)
	{
		updateButton();
	}

	@Override
	public void onAvailabilityChanged(AvailabilityProvider availabilityProvider)
	{
		updateButton();
	}

	@Override
	public void setArticle(Article.Observable articleObservable)
	{
		// Detaching from the previous article first keeps its late updates from overwriting this
		// button; reset then clears the old quantity so it is not shown until the new article
		// reports in.
		if (_articleObservable != null)
		{
			_articleObservable.removeObserver(this);
		}

		reset();

		// articleObservable must not be null, since it is used right away; the availability
		// provider is pointed at the same article id.
		_articleObservable = articleObservable;
		_articleObservable.addObserver(this, true);
		_availabilityProvider.setArticleId(_articleObservable.getArticleId());
	}

	@Override
	protected void setEnabled(boolean enabled)
	{
		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Clears only the article and the label text; background and enabled state stay until the next
	 * updateButton.
	 */
	public void reset()
	{
		_article = null;
		_quantityView.setText(null);
	}

	/**
	 * Rebuilds enabled state, background, label and text colour from _article and the basket, so
	 * any callback can call it at any time.
	 */
	@Override
	protected void updateButton()
	{
		Context context = getContext();
		Basket basket = getApp().getBasket();

		// Zero stays in place while no article is loaded, so the basket and the quantity step are
		// only read once an article exists.
		int quantityStep = 0;
		int quantity = 0;
		if (_article != null)
		{
			quantity = basket.getTotalQuantity(_article.getArticleId());
			quantityStep = _article.getQuantityStep();
		}

		boolean locked = _article != null && _article.isLocked();

		// Enabled only with a loaded, unlocked article; a null or locked article disables both the
		// inner button and the base.
		setEnabled(_article != null && !locked);

		Drawable background = null;
		String quantityString = null;
		int textColorId = 0;

		if (_article != null)
		{
			// Availability is asked for one quantity step, e.g. a step of 5 checks whether 5 units
			// are available.
			Availability availability = _availabilityProvider.getAvailability(quantityStep);
			AvailabilityVisualizationStrategy availabilityVisualizationStrategy = getVisualizationStrategy();

			if (locked)
			{
				background = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButton);
				textColorId = ButtonResourceUtil.getLockedTextColor(context);
			}
			else
			{
				// A basket total of 0 leaves the label empty; a total of 3 shows "3".
				if (quantity > 0)
				{
					quantityString = String.valueOf(quantity);
				}
				background = context.getDrawable(com.pelmeria.sonepar.ca.R.drawable.plus_approval_list);
				textColorId = availabilityVisualizationStrategy.getTextColor(availability);
			}
		}

		// With no article the background is removed, the label is empty and colour 0 is fully
		// transparent in Android's ARGB colours.
		_button.setBackground(background);
		_quantityView.setText(quantityString);
		_quantityView.setTextColor(textColorId);
	}
}
