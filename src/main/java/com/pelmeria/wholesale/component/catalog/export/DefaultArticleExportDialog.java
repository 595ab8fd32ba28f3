/*
 * Presents a list dialog of actions for one article: add it to a new shopping list, add it to an
 * existing list, share it by email, or move between the assortment and the PDF catalog. Callers
 * set the article, its detail, the event handler, the tracking values, the share-hiding flag and
 * the launching intent, then call show. show builds the menu rows from configuration, role
 * permissions and article state. A tapped row is mapped back through its menu id to an action
 * method, and then to a tracking event sent through the same event handler. Navigation actions are
 * raised as events for the handler, while list actions open their own dialogs.
 */
package com.pelmeria.wholesale.component.catalog.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.CommunicationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = ArticleExportDialog.class)
public class DefaultArticleExportDialog implements DialogInterface.OnClickListener, ArticleExportDialog, ComponentAssembly {
	/**
	 * Menu ids stored as each row's id; onClick switches on them, so they must stay distinct from
	 * each other.
	 */
	public static final int MENU_NEW_LIST = 201;
	public static final int MENU_EXTEND_LIST = 202;
	public static final int MENU_SHARE = 203;
	public static final int MENU_SHOW_IN_ASSORTMENT = 204;
	public static final int MENU_SHOW_IN_PDF_CATALOG = 205;

	/**
	 * Row layout and text view id used by buildItem for every row; being static, they are shared
	 * by all instances.
	 */
	protected static int _resId = android.R.layout.select_dialog_item;
	protected static int _textViewResId = android.R.id.text1;

	@Inject
	protected Context _context;
	protected Article _article;
	protected ArticleDetail _articleDetail;
	protected EventHandler _eventHandler;
	protected boolean _hideShareOption;
	protected List<ListItem> _menuItems;

	/**
	 * Set by setIntent from the launching intent's fromPaperCatalog extra; it decides whether the
	 * menu offers the assortment entry or the catalog entry.
	 */
	private boolean _openedFromPdfCatalog;
	/**
	 * Copied from GeneralConfiguration in assemble; when it is false, neither navigation entry is
	 * listed.
	 */
	private boolean _hasPaperCatalogs;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
	public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {

		GeneralConfiguration generalConfiguration = factory.create(GeneralConfiguration.class);
		_hasPaperCatalogs = generalConfiguration.hasPaperCatalogs;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void setArticle(Article article) {
		_article = article;
	}

	@Override
	public void setArticleDetail(ArticleDetail articleDetail) {
		_articleDetail = articleDetail;
	}

	@Override
	public void setHideShareOption(boolean hideShareOption) {
		_hideShareOption = hideShareOption;
	}

	@Override
	public void setIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// A missing bundle and a missing extra both read as false.
			_openedFromPdfCatalog = bundle != null && bundle.getBoolean("fromPaperCatalog", false);
		} else {
			_openedFromPdfCatalog = false;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		DefaultTrackAction trackAction = null;
		// which is the tapped row's position in _menuItems as built by the last show call. The
		// row's id, not its position, picks the action, because rows are added conditionally.
		// Example: with no list permissions and sharing hidden, row 0 can be the catalog entry
		// with id 205.
		switch ((int) _menuItems.get(which).getId()) {
			case MENU_NEW_LIST:
				addToNewList();
				trackAction = DefaultTrackAction.ExportToNewList;
				break;

			case MENU_EXTEND_LIST:
				extendList();
				trackAction = DefaultTrackAction.ExportToExistingList;
				break;

			case MENU_SHARE:
				shareArticle();
				trackAction = DefaultTrackAction.Share;
				break;

			case MENU_SHOW_IN_ASSORTMENT:
				showInAssortment();
				trackAction = DefaultTrackAction.OpenInAssortment;
				break;

			case MENU_SHOW_IN_PDF_CATALOG:
				showInPdfCatalog();
				trackAction = DefaultTrackAction.OpenInCatalog;
				break;
		}

		// An id not handled by the switch leaves trackAction null, which trackAction ignores.
		trackAction(trackAction);
	}

	@Override
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);

		// Rebuilt on each show and kept in a field so that onClick can map row positions back to
		// ids.
		_menuItems = getListItems(_context);
		final ListAdapter adapter = new ListItemAdapter(_context, _menuItems);
		// Passing this as the listener makes onClick receive the tapped row position.
		builder.setAdapter(adapter, this);

		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    /**
     * A non-null action needs an event handler to be set. The article id is attached only when an
     * article is set.
     */
    protected void trackAction(DefaultTrackAction trackAction) {
        if (trackAction != null) {
            TrackActionEvent event = new TrackActionEvent(_trackCategory, _trackContext, trackAction);
            if (_article != null) {
                event.setArticleId(_article.getArticleId());
            }
            _eventHandler.handleEvent(event);
        }
    }

	/**
	 * Wraps the article's position in a one-element list and opens the new-list dialog. Without an
	 * available article, nothing opens and no message is shown, though onClick still tracks the
	 * click.
	 */
	protected void addToNewList() {
		ArrayList<Position> positions = new ArrayList<Position>();
		Position position = getPosition();
		if (position != null) {
			positions.add(position);
			new NewListDialog(getContext(), positions).show();
		}
	}

	/**
	 * menuId becomes the row id that onClick reads back; enabled lets a row be listed but
	 * inactive.
	 */
	protected ListItem buildItem(String text, int menuId, boolean enabled) {
		return new SimpleTextListItem(_context, _resId, _textViewResId, text, enabled, menuId);
	}

	protected void extendList() {
		ArrayList<Position> positions = new ArrayList<Position>();
		Position position = getPosition();
		if(position != null) {
			positions.add(position);
			new ExtendListDialog(getContext(), positions).show();
		}
	}

	protected Article getArticle() {
		return _article;
	}

	protected ArticleDetail getArticleDetail() {
		return _articleDetail;
	}

	protected Context getContext() {
		return _context;
	}

	protected EventHandler getEventHandler() {
		return _eventHandler;
	}

	protected List<ListItem> getListItems(Context context) {
		App app = App.getInstance();
		List<ListItem> dialogOptions = new ArrayList<ListItem>();
		// Locking only counts for an available article; a locked article disables both list rows.
		boolean isArticleLocked = _article != null && _article.isAvailable() && _article.isLocked();
		boolean isArticleDetailAvailable = _articleDetail != null && _articleDetail.isAvailable();
		Role currentRole = app.getAccount().getCurrentRole();

		// The two list entries need the configuration flag plus their own permission, each checked
		// separately, so a role may see one entry without the other.
		if (app.getConfigBool(R.bool.canExportArticlesToList)) {
			if (currentRole.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
				dialogOptions.add(buildItem(context.getString(R.string.new_list), MENU_NEW_LIST, !isArticleLocked));
			}
			if (currentRole.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
				dialogOptions.add(buildItem(context.getString(R.string.extend_list), MENU_EXTEND_LIST, !isArticleLocked));
			}
		}

		// Share is listed unless hidden, but it is enabled only when the article detail is
		// available.
		if (!_hideShareOption) {
			dialogOptions.add(buildItem(context.getString(R.string.share), MENU_SHARE,
					isArticleDetailAvailable));
		}

		// At most one navigation entry appears. Inside the PDF catalog it is the assortment entry,
		// always enabled. Elsewhere it is the catalog entry, enabled only when an available
		// article has at least one catalog reference.
		if (_hasPaperCatalogs && currentRole.hasPermission(Permission.VIEW_CATALOG)) {
			if (_openedFromPdfCatalog) {
				dialogOptions.add(buildItem(context.getString(R.string.show_article_in_sortiment), MENU_SHOW_IN_ASSORTMENT, true));
			} else {
				boolean hasPaperCatalogRef = _article != null && _article.isAvailable() && _article.getPaperCatalogReferences().length > 0;
				dialogOptions.add(buildItem(context.getString(R.string.show_article_in_catalog), MENU_SHOW_IN_PDF_CATALOG, hasPaperCatalogRef));
			}
		}

		return dialogOptions;
	}

	/**
	 * Raises a ReconstructArticleEvent for the handler to act on; no availability check is made
	 * here.
	 */
	protected void showInAssortment() {
		ReconstructArticleEvent event = new ReconstructArticleEvent(_article);
		getEventHandler().handleEvent(event);
	}

	/**
	 * Builds a position for the article, with its quantity step as the quantity. It returns null
	 * when no article is set or the article is unavailable, and the list actions check for that.
	 */
	protected Position getPosition() {
		StandardArticlePosition position = null;
		if (_article != null && _article.isAvailable()) {
			PositionFactory factory = new DefaultPositionFactory();
            position = factory.createArticlePosition(_article, _article.getQuantityStep());
		}
		return position;
	}

	protected void shareArticle() {
		Context context = getContext();
		// Both the article and its detail must be available; otherwise a no-connection toast is
		// shown instead of composing the email.
		if (_articleDetail != null && _articleDetail.isAvailable() && _article != null && _article.isAvailable()) {
			MessageComposer factory = Factory.instance.create(MessageComposer.class, context);
			factory.init(getContext());
			Email articleData = factory.composeArticleRecommendationEmail(_article, _articleDetail);
			// The second argument is passed as null; only the subject and body come from the
			// composed email.
			CommunicationUtil.sendEmail(context, null, articleData.getSubject(), articleData.getBody());
		} else {
			Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showInPdfCatalog() {
		Context context = getContext();
		// A missing or unavailable article makes this do nothing, though onClick still tracks the
		// click.
		if (_article != null && _article.isAvailable()) {
			PaperCatalogReference[] catalogRefs = _article.getPaperCatalogReferences();
			// With no references, an info alert with a single OK button is shown; its null
			// listener means the button only dismisses the alert.
			if (catalogRefs.length == 0) {
				final AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(context.getString(R.string.show_article_in_catalog));
				alert.setMessage(context.getString(R.string.article_pdf_not_found));
				alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			} else {
				PaperCatalogReference catalogReference = catalogRefs[0];
				Ident32 paperCatalogId = catalogReference.getPaperCatalogId();
				// The page opens directly only when there is exactly one reference and
				// PaperCatalog.exists reports its catalog. Otherwise, for example with two
				// references, the handler gets a selection event with all references and the
				// article name.
				if (catalogRefs.length == 1 && PaperCatalog.exists(paperCatalogId)) {
					// Both loads run synchronously on the thread that handles the dialog click.
					PaperCatalogInfo paperCatalogInfo = PaperCatalogInfo.loadSynchronously(paperCatalogId);
					PaperCatalog paperCatalog = PaperCatalog.loadSynchronously(paperCatalogId);

					OpenPaperCatalogPageEvent event = new OpenPaperCatalogPageEvent(paperCatalogInfo, paperCatalog, catalogReference.getPageIndex());
					getEventHandler().handleEvent(event);
				} else {
					ShowPaperCatalogSelectionEvent event = new ShowPaperCatalogSelectionEvent(catalogRefs, _article.getName());
					getEventHandler().handleEvent(event);
				}
			}
		}
	}
}
