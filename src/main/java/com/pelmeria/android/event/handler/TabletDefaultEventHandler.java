/*
 * Routes tablet-level open-article, article-list, department and news events to screens. Catalog
 * events are shown inside a swipe navigation controller. That controller is reused when it is
 * already the navigation controller's current view controller; otherwise a new one is created and
 * pushed. A newly created one sends its own events back to this handler. News events open a dialog
 * instead, and any event no branch accepts goes to the parent handler, if one was given.
 */
package com.pelmeria.android.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.CatalogSwipeNavigationController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class TabletDefaultEventHandler implements EventHandler {
	
	private static final String CLASS_NAME = TabletDefaultEventHandler.class.getSimpleName();
	
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	
	/**
	 * Holds the same activity object as _activity, seen only as a Context.
	 */
	private Context _context;
	private NavigationController _navController;
	protected ActivityBase _activity;
	/**
	 * Fallback for events this class does not take; may be null.
	 */
	private EventHandler _parentEventHandler;

	public TabletDefaultEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
		_context = activity;
		_navController = navController;
		_parentEventHandler = parentEventHandler;
		_activity = activity;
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
		} else if (event instanceof OpenNewsEvent) {
			handled = handleOpenNewsEvent((OpenNewsEvent)event);
		}

		// Every branch above returns true, so the parent is asked only for event types not listed
		// here.
		if (!handled && _parentEventHandler != null) {
			handled = _parentEventHandler.handleEvent(event);
		}

		return handled;
	}

	public App getApp() {
		return App.getInstance();
	}

	public Context getContext() {
		return _context;
	}

	public NavigationController getNavController() {
		return _navController;
	}
	
	/**
	 * Returns the swipe controller that catalog screens go into. This is the current view
	 * controller if it already is one; otherwise a new controller is added to the navigation
	 * controller. As a result, repeated events stack into one swipe controller rather than each
	 * opening a new one.
	 */
	protected SwipeNavigationController addSwipeNavigationController() {
		NavigationController navController = getNavController();

		SwipeNavigationController swipeNavController = null;
		
		ViewController currentViewController = navController.getCurrentViewController();
		if (currentViewController != null && (currentViewController instanceof SwipeNavigationController)) {
			swipeNavController = (SwipeNavigationController)currentViewController;
		} else {
			swipeNavController = createSwipeNavigationController();
			navController.addViewController(swipeNavController);
		}
		
		return swipeNavController;
	}
	
	protected SwipeNavigationController createSwipeNavigationController() {
		// Fails fast when the constructor was given a null activity.
		if (_activity == null) {
			throw new IllegalStateException("Activity not set");
		}
		SwipeNavigationController swipeNavController = new CatalogSwipeNavigationController();
		swipeNavController.setHasNavigationBar(false);
		swipeNavController.setSwipeIndicatorEnabled(true);
		// Events raised by screens in the new controller come back to this handler.
		swipeNavController.setEventHandler(this);
		swipeNavController.setBackNavigationIconMode(1);
		return swipeNavController;
	}

	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleDetailEvent: " + event);
	
		Article article = event.getArticle();
		TrackContext trackContext = event.getTrackContext();
		// A null article still consumes the event, and no swipe controller is added for it.
		if (article != null) {
			SwipeNavigationController swipeNavController = addSwipeNavigationController();
			
			CatalogNavigator catalogNavigator = getCatalogNavigator(swipeNavController);
			// When the navigator returns false, the swipe controller is scrolled to its right-most
			// screen instead.
			if (catalogNavigator.navigateToArticle(article, trackContext) == false) {
				swipeNavController.scrollToRightMostScreen();
			}
		}

		return true;
	}

	protected boolean handleOpenArticleListEvent(OpenArticleListEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenArticleListEvent: " + event);

		SwipeNavigationController swipeNavController = addSwipeNavigationController();
		// The title goes on the swipe controller as well as into the proxy screen's extras below.
		swipeNavController.setTitle(event.getTitle());

		Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
		intent.putExtra("articleIds", event.getArticleIds());
		intent.putExtra("title", event.getTitle());
		intent.putExtra("trackContext", event.getTrackContext());
		swipeNavController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent event) {
		if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenDepartmentEvent: " + event);

		// Unlike the article case, the swipe controller is added even when the department turns
		// out to be null.
		SwipeNavigationController swipeNavController = addSwipeNavigationController();
		
		Department department = event.getDepartment();
		TrackContext trackContext = event.getTrackContext();
		if (department != null) {
			CatalogNavigator catalogNavigator = getCatalogNavigator(swipeNavController);
			if (catalogNavigator.navigateToDepartment(department, trackContext) == false) {
				swipeNavController.scrollToRightMostScreen();
			}
		}

		return true;
	}
	
	/**
	 * Builds a fresh navigator for each event, bound to the app, the activity and the given swipe
	 * controller; none is kept between events.
	 */
	private CatalogNavigator getCatalogNavigator(SwipeNavigationController swipeNavController) {
		return new CatalogNavigator(getApp(), _activity, swipeNavController);
	}
	
	private boolean handleOpenNewsEvent(OpenNewsEvent openNewsEvent) {
		// Any open news dialog is closed first. A new one then opens at the event's position
		// within its news entry ids.
		NewsEntryDialogManager.INSTANCE.closeDialog();
		NewsEntryDialogManager.INSTANCE.openNewsEntryDialog(getContext(), _activity, _navController, false, openNewsEvent.getNewsEntryIds(), openNewsEvent.getPosition());
		return true;
	}
}
