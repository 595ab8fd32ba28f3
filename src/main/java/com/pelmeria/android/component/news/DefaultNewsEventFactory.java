/*
 * Turns an action attached to a news page into the app event that carries it out, and marks
 * trackable results with the news track context. createEvent hands the action to eventForAction,
 * which switches on the action type and casts the action to the matching Action subclass. For some
 * types, such as a telephone action, the event is built and returned by the same call. The context
 * given to init is only stored and handed back by getContext.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NewsEventFactory.class)
public class DefaultNewsEventFactory implements NewsEventFactory {
	// Attributes

	private Context _context;

	// Public methods

	@Override
	public Event createEvent(final Action action) {
		// A null result falls through, because instanceof is false for null, so callers must
		// expect null.
		final Event event = eventForAction(action);
		if (event instanceof TrackableEvent) {
			((TrackableEvent) event).setTrackContext(DefaultTrackContext.News);
		}
		return event;
	}

	@Override
	public void init(final Context context) {
		// Until init runs, getContext returns null; NewsEntryPage calls init right after creating
		// the factory.
		_context = context;
	}

	// Protected methods

	protected Event eventForAction(final Action action) {
		// Stays null for any type without a case and for an empty URL.
		Event event = null;
		switch (action.getType()) {
		case 0: {
			// Single article
			final ArticleAction articleAction = (ArticleAction) action;
			// Returns at once instead of breaking, but createEvent still tags the event if it is
			// trackable.
			return new ReconstructArticleEvent(articleAction.getArticleId());
		}
		case 1: {
			// Article list
			final ArticlesAction articlesAction = (ArticlesAction) action;
			event = new OpenArticleListEvent(articlesAction.getArticleIds(), articlesAction.getTitle());
			break;
		}
		case 11: {
			// Department
			final DepartmentAction departmentAction = (DepartmentAction) action;
			return new ReconstructDepartmentEvent(departmentAction.getDepartmentId());
		}
		case 8: {
			// Telephone
			final TelephoneAction telephoneAction = (TelephoneAction) action;
			final String phoneNumber = telephoneAction.getNumber();
			event = new OpenPhoneNumberEvent(phoneNumber);
			break;
		}
		case 10: {
			// URL
			final URLAction urlAction = (URLAction) action;
			final String url = urlAction.getUrl();
			// An empty URL gives no event, so a tap on it does nothing.
			if (url.length() > 0) {
				event = new OpenUrlEvent(url);
			}
			break;
		}
		default:
			// Only logs; the method then returns null.
			Log.e("IFXShop", "Unsupported Action type: " + action.getType());
		}

		return event;
	}

	// Accessors

	protected Context getContext() {
		return _context;
	}

}
