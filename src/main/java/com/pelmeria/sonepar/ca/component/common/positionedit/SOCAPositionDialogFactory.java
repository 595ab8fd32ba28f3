/*
 * Chooses which add-to-basket screen opens for an article. Available articles whose fields flag
 * cable cuts get the cable-length selection flow, and every other article gets the standard
 * ArticleAddViewController. Both controllers receive the same tracking info and quantity picker
 * listener before being shown as a dialog.
 */
package com.pelmeria.sonepar.ca.component.common.positionedit;

import android.content.Context;

import com.pelmeria.android.component.common.positionedit.ArticleAddViewController;
import com.pelmeria.android.component.common.positionedit.DefaultPositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.QuantityPickerControllerWrapper;
import com.pelmeria.android.component.common.positionedit.QuantityPickerListener;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.sonepar.ca.resources.SOCAStandardArticleFields;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale/ca",
        productId = PositionDialogFactory.class)
public class SOCAPositionDialogFactory extends DefaultPositionDialogFactory
{
	@Override
	public void showAddToBasketDialog(Context context, Article article, int quantity, TrackCategory category, TrackContext trackContext, QuantityPickerListener quantityPickerListener)
	{
		QuantityPickerControllerWrapper handler;
		if (displayCableCuts(article))
		{
			handler = new CableCutsLengthSelectionViewController(article, quantity);
		}
		else
		{
			handler = new ArticleAddViewController(article, quantity);
		}
		// Configured through the common wrapper type, so both branches get identical tracking and
		// listener setup.
		handler.setTrackInfo(category, trackContext);
		handler.setQuantityPickerListener(quantityPickerListener);
		showAsDialog(context, handler);
	}

	private boolean displayCableCuts(Article article)
	{
		// An unavailable article, a non-StandardArticle, or fields of another type all fall
		// through to false, and the cast to SOCAStandardArticleFields happens only after its
		// instanceof check passes.
		if (article.isAvailable())
		{
			if (article instanceof StandardArticle)
			{
				StandardArticle standardArticle = (StandardArticle) article;
				if (standardArticle.getFields() instanceof SOCAStandardArticleFields)
				{
					return ((SOCAStandardArticleFields) standardArticle.getFields()).hasCableCuts();
				}
			}
		}

		return false;
	}
}
