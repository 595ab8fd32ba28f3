/*
 * Builds one search-result row for a standard article: it inflates the row layout and fills it
 * with icon, name, number, price and personal-code controllers plus an ApprovalOrderArticleButton.
 * The button gets a click strategy that wraps the article in an ApprovalOrderAddProductEvent and
 * sends it to the given event handler, so a tap is handled by the screen that owns the list.
 * setCellModel rebinds every controller when a different model arrives. The cell also observes the
 * article itself, so the price controller's display unit follows article updates.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail.productadd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.catalog.tableviewcells.PersonalCodeController;
import com.pelmeria.utils.componentfactory.Factory;

public class ApprovalOrderStandardArticleCell implements Cell, ArticleObserver
{
	private View _view;
	private StandardArticle _model;

	private final PersonalCodeController _personalCodeController;
	private final ArticleIconController _iconController;
	private final ArticleNameController _nameController;
	private final ArticleNumberController _articleNumberController;
	private final ArticleButton _articleButton;
	private final SimplePriceController _priceController;

	public ApprovalOrderStandardArticleCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration)
	{
		// Inflated without a parent, so the row gets no layout parameters from a container here;
		// clearing the frame's foreground removes its foreground drawable from the row.
		FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
		view.setForeground(null);

		ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
		ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
		TextView priceView = (TextView) view.findViewById(R.id.price_with_unit);
		TextView oldPriceView = (TextView) view.findViewById(R.id.old_price);
		TextView nameView = (TextView) view.findViewById(R.id.name);
		TextView articleNumber = (TextView) view.findViewById(R.id.number);
		View personalCodeIconView = view.findViewById(R.id.personal_code_icon);
		TextView personalCodeLabelView = (TextView) view.findViewById(R.id.personal_code_label);

		_personalCodeController = new PersonalCodeController(personalCodeIconView, personalCodeLabelView);

		_iconController = Factory.instance.create(ArticleIconController.class, context);
		// The icon controller builds its own view, and its root is placed inside the icon frame.
		iconFrame.addView(_iconController.getComponent().getRoot());

		_nameController = new ArticleNameController(context, nameView);

		_articleNumberController = new ArticleNumberController(articleNumber);

		// The button inflates itself directly into buttonFrame, so it needs no addView here.
		_articleButton = new ApprovalOrderArticleButton(context, buttonFrame);

		// Context and position are ignored; only the article is forwarded, through the
		// eventHandler captured from the constructor.
		ArticleButtonClickStrategy clickStrategy = new ArticleButtonClickStrategy()
		{
			@Override
			public void onClick(Context context, Article article, Position position)
			{
				eventHandler.handleEvent(new ApprovalOrderAddProductEvent(article));
			}
		};
		// Tracking category and context come from the cell configuration, so the same row can
		// report under different screens.
		clickStrategy.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
		_articleButton.setClickStrategy(clickStrategy);

		_priceController = Factory.instance.create(SimplePriceController.class, context);
		_priceController.setPriceView(priceView);
		_priceController.setOldPriceView(oldPriceView);

		setView(view);
	}

	@Override
	public View getView()
	{
		return _view;
	}

	/**
	 * Identity check: handing in the same model again does nothing. Any other value must be a
	 * non-null StandardArticle, or the cast or addObserver fails after the old observer is already
	 * removed.
	 */
	@Override
	public void setCellModel(Object itemModelObject)
	{
		if (_model != itemModelObject)
		{
			if (_model != null)
			{
				_model.removeObserver(this);
			}

			_model = (StandardArticle) itemModelObject;

			_model.addObserver(this, true);

			// The icon controller gets the model itself, while the others share its observable.
			Article.Observable article = _model.getObservable();

			_iconController.setArticle(_model);
			_nameController.setArticle(article);
			_articleButton.setArticle(article);
			_articleNumberController.setArticle(article);
			// The price is loaded from the observable and the result is handed to the price
			// controller.
			Price.Observable price = article.loadPrice();
			_priceController.setPrice(price);
			_personalCodeController.setArticleId(article.getArticleId());
		}
	}

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error)
	{
		// An unavailable article clears the price display unit, so no unit from an earlier state
		// remains.
		_priceController.setPriceDisplayUnit(null);
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		// Only StandardArticle updates change the display unit; other article types leave the
		// current unit as it is.
		if (article instanceof StandardArticle)
		{
			StandardArticle a = (StandardArticle) article;

			_priceController.setPriceDisplayUnit(a.getPriceDisplayUnit());
		}
	}

	private void setView(View root)
	{
		_view = root;
	}
}
