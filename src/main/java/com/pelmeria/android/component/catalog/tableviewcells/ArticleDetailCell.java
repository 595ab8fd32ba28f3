/*
 * Builds the list row that shows one article's details. The constructor inflates the layout once,
 * finds its sub-views and hands each one to its own controller. setCellModel then feeds the same
 * article observable to all of those controllers, so the cell can be bound to another article
 * without inflating again. The action button gets an add-to-basket click strategy whose tracking
 * category and context are copied from the cell configuration when the cell is built.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleBrandController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.SalesUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.article.SupplierArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleDetailIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.ifxshop.R;

public class ArticleDetailCell implements Cell, EventSource
{
	private View _view;
	private CellConfiguration _config;
	private Context _context;
	/**
	 * Last bound model, set by setCellModel, which accepts only a StandardArticle.
	 */
	private StandardArticle _model;
	
	private ArticleDetailIconController _iconController;
	private ArticleNumberController _numberController;
	private SalesUnitController _unitController;
	private ArticleBrandController _brandController;
	private SupplierArticleNumberController _supplierArticleNumberController;
	private ArticleButton _articleButton;
	
	public ArticleDetailCell(Context context, EventHandler eventHandler, CellConfiguration config)
	{
		_context = context;
		_config = config;
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article_detail, null);
		// These ids must exist in list_item_article_detail; findViewById returns null for a
		// missing one, and the controller built from it then receives null.
		ViewGroup frameIcon = (ViewGroup)view.findViewById(R.id.icon_frame);
		ViewGroup buttonFrame = (ViewGroup)view.findViewById(R.id.button_frame);
		
		TextView number_view = (TextView)view.findViewById(R.id.number);
		TextView unit_view = (TextView)view.findViewById(R.id.unit);
		TextView brand_view = (TextView)view.findViewById(R.id.brand);
		TextView supplierArticleNumberView = (TextView)view.findViewById(R.id.supplier_article_number);
		
		// iconController
		_iconController = new ArticleDetailIconController(context, frameIcon, eventHandler);
		
		// numberController
		_numberController = new ArticleNumberController(number_view);
		
		// unitController
		_unitController = new SalesUnitController(context, unit_view);
		
		// brandController
		_brandController = new ArticleBrandController(context, brand_view);
		
		// supplierArticleNumberController
		_supplierArticleNumberController = new SupplierArticleNumberController(context, supplierArticleNumberView);
		
		// articleController
		_articleButton = new ArticleDetailButton(_context, buttonFrame);

		ArticleButtonClickStrategy strategy = new AddToBasketDialogStrategy();
		// Tracking info is read from the configuration only here, so later changes to the config
		// do not reach the strategy.
		strategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
		_articleButton.setClickStrategy(strategy);
		
		setView(view);
	}
 	
	@Override
	public View getView()
	{
		return _view;
	}
	
	@Override
	public void setCellModel(Object model)
	{
		// Any model other than a StandardArticle throws ClassCastException here, before any
		// controller is touched.
		_model = (StandardArticle)model;
		
		// One observable is shared by every controller, so they all show the same article state.
		Article.Observable article = _model.getObservable();

		_iconController.setArticle(article);
		_numberController.setArticle(article);
		_unitController.setArticle(article);
		_brandController.setArticle(article);
		_supplierArticleNumberController.setArticle(article);

		// The button gets the article after the display controllers; its click strategy was
		// already set in the constructor.
		_articleButton.setArticle(article);
	}

	@Override
	public void setEventHandler(EventHandler eventHandler)
	{
		// Only the icon controller receives a handler, both here and in the constructor; the other
		// controllers take none.
		_iconController.setEventHandler(eventHandler);
	}
	
	private void setView(View view)
	{
		_view = view;
	}
}
