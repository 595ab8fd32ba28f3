/*
 * Handles open events raised from screens inside one swipe navigation controller. For each event
 * it builds an Intent for the target screen and adds it to that same controller, together with the
 * view controller given at construction. Article detail, article list, department and page events
 * are handled here; any other event goes to the parent handler if one exists. Article detail
 * screens are not duplicated: an open screen with an equal intent is scrolled to instead. The
 * protected create methods fix the extra keys each target screen is built from.
 */
package com.pelmeria.android.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class TabletSwipeEventHandler implements EventHandler {
	
	private static final String CLASS_NAME = TabletSwipeEventHandler.class.getSimpleName();

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	
	private Context _context;
	private SwipeNavigationController _navController;
	/**
	 * Passed along with every new intent to addViewController.
	 */
	protected ViewController _viewController;
	private EventHandler _parentEventHandler;

	public TabletSwipeEventHandler(Context context, SwipeNavigationController swipeNavController, ViewController viewController, EventHandler parentEventHandler) {
		_context = context;
		_navController = swipeNavController;
		_parentEventHandler = parentEventHandler;
		_viewController = viewController;
	}
	
	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;
		if (event instanceof OpenArticleEvent) {
			handled = handleOpenArticleDetailEvent((OpenArticleEvent)event);
		} else if (event instanceof OpenArticleListEvent) {
			handled = handleOpenArticleListEvent((OpenArticleListEvent)event);
		} else if (event instanceof OpenDepartmentEvent) {
			handled = handleOpenDepartmentEvent((OpenDepartmentEvent)event);
		} else if (event instanceof OpenPageEvent) {
			handled = handleOpenPageEvent((OpenPageEvent)event);
		}
		
		// Every branch returns true, so only unlisted event types reach the parent.
		if (!handled && _parentEventHandler != null) {
			handled = _parentEventHandler.handleEvent(event);
		}

		return handled;
	}

	private App getApp() {
		return App.getInstance();
	}
	
	protected Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackContext) {
		Intent intent = new Intent(_context, ArticleDetailViewController.class);
		// Only the article id is stored, not the Article object.
		intent.putExtra("articleId", articleId);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}
	
	protected Intent createArticleListIntent(Ident32[] articleIds, String title, TrackContext trackContext) {
		Intent intent = new Intent(_context, DepartmentProxyViewController.class);
		intent.putExtra("articleIds", articleIds);
		intent.putExtra("title", title);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}

	/**
	 * Uses the same proxy screen as the article list, keyed by "departmentId" instead of
	 * "articleIds" and "title".
	 */
	protected Intent createDepartmentIntent(Ident32 departmentId, TrackContext trackContext) {
		Intent intent = new Intent(_context, DepartmentProxyViewController.class);
		intent.putExtra("departmentId", departmentId);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}
	
	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleDetailEvent: " + event);
		
		Article article = event.getArticle();
		
		// A null article consumes the event without opening anything.
		if (article != null) {
			Intent intent = createArticleDetailIntent(article.getArticleId(), event.getTrackContext());
			
			// Scroll to an already open screen for this article instead of adding another one
			SwipeNavigationController swipeNavController = _navController;
			boolean foundExistingViewController = false;
			// Counts the screen index, because the for-each loop has none.
			int i = 0;
			// The loop does not stop at a match. With equal intents at indexes 0 and 2, it scrolls
			// to 0 and then to 2, leaving the last match shown.
			for (ViewController viewController : swipeNavController.getViewControllers()) {
				if (CatalogNavigator.equalIntents(intent, viewController.getIntent())) {
					swipeNavController.scrollToScreen(i);
					foundExistingViewController = true;
				}
				i++;
			}
			
			if (!foundExistingViewController) {
				swipeNavController.addViewController(_viewController, intent);
			}
		}
		
		return true;
	}

	protected boolean handleOpenArticleListEvent(OpenArticleListEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleListEvent: " + event);

		// Article ids and title are put into the intent as given, with no null check.
		Intent intent = createArticleListIntent(event.getArticleIds(), event.getTitle(), event.getTrackContext());
		_navController.addViewController(_viewController, intent);
		return true;
	}

	protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenDepartmentEvent: " + event);

		Department department = event.getDepartment();
		
		// A null department consumes the event without adding a screen.
		if (department != null) {
			Intent intent = createDepartmentIntent(department.getDepartmentId(), event.getTrackContext());
			_navController.addViewController(_viewController, intent);
		}
		
		return true;
	}

	protected boolean handleOpenPageEvent(OpenPageEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenPageEvent: " + event);

		// Pages open a PageViewController that reads the page from the "page" extra; unlike
		// article detail, there is no duplicate check.
		Intent intent = new Intent(_context, PageViewController.class);
		intent.putExtra("page", event.getPage());
		_navController.addViewController(_viewController, intent);

		return true;
	}
}
