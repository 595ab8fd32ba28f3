/*
 * Modal navigation stack for screens opened from a paper catalog, such as article details and
 * availability views. Events are routed by type, and opening an article builds an intent marked
 * fromPaperCatalog. Before a controller is added, the stack is checked for an
 * ArticleDetailViewController with the same article id, and the view pops back to that one instead
 * of pushing a duplicate. Page navigation events are only logged and reported as not handled.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.utils.common.IntentUtil;

public class PaperCatalogPopupNavigationController extends ModalNavigationController {
	private static final String CLASS_NAME = PaperCatalogPopupNavigationController.class.getSimpleName();
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	@Override
	public ViewController addViewController(ViewController viewController, Intent intent) {
		// With extras present, the stack is searched from the bottom for an article controller
		// whose id equals the intent's articleId. Without extras, the controller is always added
		// normally.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Ident32 articleId = IntentUtil.getSerializableExtra(intent, "articleId", null);
			boolean stop = false;
			int i = 0;
			ArticleDetailViewController result = null;
			for (ViewController controller : _controllerStack) {
				if (controller instanceof ArticleDetailViewController) {
					ArticleDetailViewController articleController = (ArticleDetailViewController) controller;
					if (articleController.getArticleId().equals(articleId)) {
						result = articleController;
						stop = true;
						break;
					}
				}
				
				i++;
			}
			
			// Example: the stack is [grid, article A, availability, article B] and A is requested.
			// Then i is 1, the view pops to index 1, and entries 3 and 2 are removed from the end
			// so the remaining indexes stay valid. The existing A controller is returned instead
			// of the new one.
			if (stop) {
				_navigationView.popToViewAt(i, true);
				for (int j = _controllerStack.size() - 1; j > i; j--) {
					_controllerStack.remove(j);
				}
				return result;
			}
		}
		return super.addViewController(viewController, intent);
	}
	
	@Override
	public boolean handleEvent(Event event) {
		// Events of none of the three types are passed to the base controller.
		return event instanceof OpenArticleEvent ? handleOpenArticleDetailEvent((OpenArticleEvent) event) :
			event instanceof NavigateToPaperCatalogPageEvent ? handleNavigateToPdfPageEvent((NavigateToPaperCatalogPageEvent) event) :
				event instanceof OpenAvailabilityEvent ? handleOpenAvailabilityEvent((OpenAvailabilityEvent) event) : super.handleEvent(event);
	}

	protected Intent createArticleDetailIntent(Ident32 articleId) {
		Intent intent = new Intent(getActivity(), ArticleDetailViewController.class);
		intent.putExtra("articleId", articleId);
		return intent;
	}
	
	protected boolean handleNavigateToPdfPageEvent(NavigateToPaperCatalogPageEvent event) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", CLASS_NAME + ".handleNavigateToPdfPageEvent: " + event);
		}
		
		// Returning false reports the page navigation event as not handled by this controller.
		return false;
	}
	
	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleDetailEvent: " + event);
		}
		
		Intent intent = createArticleDetailIntent(event.getArticleId());
		// Adds the fromPaperCatalog flag here, because createArticleDetailIntent itself only sets
		// articleId.
		intent.putExtra("fromPaperCatalog", true);
		this.addViewController(intent);
		
		return true;
	}
	
	protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event) {
		// The intent carries the VIEW category plus the stock id and track context taken from the
		// event.
		Intent intent = new Intent(getActivity(), AvailabilityViewController.class).addCategory("com.pelmeria.intent.category.VIEW");
		intent.putExtra("stockId", event.getStockId());
		intent.putExtra("trackContext", event.getTrackContext());
		this.addViewController(intent);
		return true;
	}

	@Override
	public boolean isMultiViewMode() {
		return false;
	}
}
