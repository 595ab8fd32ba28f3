/*
 * Shows one news entry as a pager page: a title, an HTML body in a WebView, an image and a row of
 * tappable action views. The nested NewsEntryCellFactory inflates the layout and fills the view
 * fields, so a page must come from createCell before setCellModel is called. setCellModel clears
 * the views and subscribes to the entry's observable. onNewsEntryUpdated then fills the views and
 * requests the image, which comes back through onImageUpdated. A tap on an action turns the Action
 * stored as the view's tag into an event through NewsEventFactory and sends a tracking event, then
 * that event, to the event handler.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class NewsEntryPage implements Cell, NewsEntryObserver, ImageObserver, View.OnClickListener {
	// Constants

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	// Attributes

	private Context _context;
	/**
	 * These four view fields are set only by NewsEntryCellFactory.createCell, not by the
	 * constructor, and stay null until then.
	 */
	private ViewGroup _actionList;
	private TextView _titleView;
	private WebView _webView;
	private ImageView _imageView;
	/**
	 * The observable this page currently listens to; setCellModel swaps it.
	 */
	private NewsEntry.Observable _model;
	private final HtmlDocument _htmlDocument;
	private View _view;
	private EventHandler _eventHandler;
	/**
	 * Read once from the configuration; together with the role permission it decides whether paper
	 * catalog actions are shown.
	 */
	private final boolean _hasPaperCatalogs;
	/**
	 * Taken from the last available entry and attached to tracking events on clicks; null before
	 * the first update.
	 */
	private Ident32 _newsEntryId;

	// Constructors

	public NewsEntryPage(final Context context, final EventHandler eventHandler) {
		_context = context;
		_eventHandler = eventHandler;
		_htmlDocument = Factory.instance.create(HtmlDocument.class, context);
		final GeneralConfiguration generalConfiguration = Factory.instance.create(GeneralConfiguration.class, context);
		_hasPaperCatalogs = generalConfiguration.hasPaperCatalogs;
	}

	// Public methods

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onClick(final View view) {
		// The tag was set to the Action in updateActions.
		final Action actionToPerform = (Action) view.getTag();
		// Generate the event for the action. Ignore if not supported.
		final NewsEventFactory eventFactory = Factory.instance.create(NewsEventFactory.class, _context);
		// A new factory is made and initialised on every click.
		eventFactory.init(_context);
		final Event event = eventFactory.createEvent(actionToPerform);
		// When the factory returns null (unsupported type, empty URL), neither tracking nor the
		// action event is sent; otherwise the tracking event goes first.
		if (event != null) {
			final TrackActionEvent trackEvent = new TrackActionEvent(DefaultTrackCategory.News, DefaultTrackContext.News, DefaultTrackAction.PageAction);
			trackEvent.setNewsId(_newsEntryId);
			_eventHandler.handleEvent(trackEvent);
			_eventHandler.handleEvent(event);
		}
	}

	@Override
	public void onImageUnavailable(final Ident identifier, final int type, final int errorCode) {
	}

	@Override
	public void onImageUpdated(final Image image) {
		// If the image is not available, the placeholder set by reset stays.
		if (image.isAvailable()) {
			_imageView.setImageBitmap(image.getBitmap());
		}
	}

	@Override
	public void onNewsEntryUnavailable(final Ident32 identifier, final int type, final int errorCode) {
		reset();
	}

	@Override
	public void onNewsEntryUpdated(final NewsEntry newsEntry) {
		if (newsEntry.isAvailable()) {
			// This page is passed as the image observer, so the result arrives in onImageUpdated
			// or onImageUnavailable.
			if (newsEntry.getImageId() != null) {
				Image.load(newsEntry.getImageId(), getImageSize(), this);
			}
			_titleView.setText(newsEntry.getTitle());

			// Only the body is supplied; HtmlDocument builds the full HTML around it.
			_htmlDocument.setBody("<body>" + newsEntry.getText() + "</body>");
			_webView.loadDataWithBaseURL("", _htmlDocument.getHtml(), "text/html", "UTF-8", null);

			// The id is cast to Ident32, so the entry's id must be of that type.
			_newsEntryId = (Ident32) newsEntry.getId();

			// Rebuilds the action row from scratch for this entry.
			updateActions(newsEntry.getActions());
		}
	}

	@Override
	public void setCellModel(final Object model) {
		// Clears title, body, image and actions first, so a reused page does not show the previous
		// entry while the new one loads.
		reset();

		// Every link followed inside the body is sent to an external ACTION_VIEW activity, and
		// true stops the WebView loading it; if startActivity throws, a toast is shown and the
		// default result is returned.
		_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				if (LOG_DEBUG) {
					Log.d("IFXShop", "shouldOverrideUrlLoading: " + url);
				}

				try {
					final Uri uri = Uri.parse(url);
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					_context.startActivity(intent);
					return true;
				} catch (final Exception e) {
					if (LOG_DEBUG) {
						Log.e("IFXShop", e.getMessage(), e);
					}
					Toast.makeText(_context, "No app installed to open this URL", Toast.LENGTH_LONG).show();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		_webView.setFocusable(false);
		_webView.setFocusableInTouchMode(false);

		// Unsubscribes from the old entry so its updates no longer rewrite this page.
		if (_model != null) {
			_model.removeObserver(this);
		}
		_model = (NewsEntry.Observable) model;
		_model.addObserver(this, true);
	}

	public void setView(final View view) {
		_view = view;
	}

	public void updateActions(final Action[] actions) {
		final LayoutInflater inflater = LayoutInflater.from(_context);

		// Removes the old action views so repeated updates do not add duplicates.
		_actionList.removeAllViews();

		for (final Action action : actions) {
			if (checkActionPermission(action)) {
				// Inflated with the list as parent for layout parameters but not attached, because
				// addView below attaches it.
				final TextView view = (TextView) inflater.inflate(R.layout.news_entry_action_view, _actionList, false);
				view.setText(getActionText(action));
				// The tag is how onClick later finds which action was tapped.
				view.setTag(action);
				view.setOnClickListener(this);
				_actionList.addView(view);
			}
		}
	}

	// Private methods

	private boolean checkActionPermission(final Action action) {
		boolean allowAction = true;
		// Only PaperCatalogAction is restricted; it needs both the configuration flag and the
		// VIEW_CATALOG permission of the current role, and every other action is allowed.
		if (action instanceof PaperCatalogAction) {
			final App app = App.getInstance();
			allowAction = _hasPaperCatalogs && app.getAccount().getCurrentRole().hasPermission(Permission.VIEW_CATALOG);
		}
		return allowAction;
	}

	private String getActionText(final Action action) {
		// Stays null for unsupported types, so the action view then shows no text.
		String text = null;
		switch (action.getType()) {
		case 0:
			text = _context.getString(R.string.news_entry_article_action);
			break;
		case 1:
			text = _context.getString(R.string.news_entry_articles_action);
			break;
		case 12:
			text = _context.getString(R.string.news_entry_catalog_action);
			break;
		case 11:
			text = _context.getString(R.string.news_entry_department_action);
			break;
		case 8:
			text = _context.getString(R.string.news_entry_telephone_action);
			break;
		case 10:
			text = _context.getString(R.string.news_entry_url_action);
			break;
		default:
			Log.e("IFXShop", "Unsupported Action type: " + action.getType());
		}
		return text;
	}

	private ImageSize getImageSize() {
		final App app = App.getInstance();

		// Get max size from resources
		int maxSize = (int) _context.getResources().getDimension(R.dimen.news_entry_image_max_width);
		// Phones clamp the size to the display width; for example a 600 px dimension on a 480 px
		// wide screen gives 480. Tablets keep the dimension as it is.
		if (!app.isTablet()) {
			// Limit to screen width on phones
			final Point p = new Point();
			DisplayUtil.getDisplaySize(_context, p);
			maxSize = Math.min(p.x, maxSize);
		}

		if (LOG_DEBUG) {
			Log.d("IFXShop", "News entry image size: " + maxSize + "x" + maxSize);
		}

		// A square box: the same value is used for width and height.
		return new ImageSize(maxSize, maxSize);
	}

	private void reset() {
		_titleView.setText(null);
		// Loads a blank page to clear the previous body.
		_webView.loadUrl("about:blank");
		_imageView.setImageResource(R.drawable.placeholder);
		_actionList.removeAllViews();

	}

	// Inner Types

	public static class NewsEntryCellFactory extends CellFactoryBase {
		protected Context _context;
		protected EventHandler _eventHandler;
		protected LayoutInflater _layoutInflater;

		public NewsEntryCellFactory(final Context context, final EventHandler eventHandler) {
			_context = context;
			_eventHandler = eventHandler;
			_layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * The type argument is ignored; every cell uses the same layout.
		 */
		@Override
		public Cell createCell(final int type) {
			// Just create and inflate the layout
			final View view = _layoutInflater.inflate(R.layout.news_entry_page, null);
			// Goes through the overridable createCell(Context), so subclasses can supply a
			// NewsEntryPage subclass while this method still wires the views.
			final NewsEntryPage cell = createCell(_context);
			final ViewGroup actionList = (ViewGroup) view.findViewById(R.id.actionList);
			cell._actionList = actionList;
			final TextView title = (TextView) view.findViewById(R.id.title);
			cell._titleView = title;
			final WebView textView = (WebView) view.findViewById(R.id.text);
			cell._webView = textView;
			final ImageView imageView = (ImageView) view.findViewById(R.id.image);
			cell._imageView = imageView;
			cell.setView(view);
			return cell;
		}

		/**
		 * Each page gets the factory's event handler.
		 */
		protected NewsEntryPage createCell(final Context context) {
			return new NewsEntryPage(context, _eventHandler);
		}

	}

}
