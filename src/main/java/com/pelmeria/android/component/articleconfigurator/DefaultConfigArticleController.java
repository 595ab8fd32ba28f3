/*
 * Runs the screen where the user fills the slots of a configurable article. setConfigArticle
 * stores the article observable, can take an editing copy of an existing position, and registers
 * this controller as an article observer. Each article update either closes the screen, if the
 * article is locked, or makes sure a position exists, observes it and hands it to the slot
 * adapter. Position updates switch the Next menu item on or off and close the screen when the
 * position is invalid. Next sends the shared _position on in an OpenQuantityDialogEvent.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DefaultConfigArticleController extends ViewControllerBase
	implements ArticleObserver,
			   PositionObserver
{
	/**
	 * The same id is used to add the item in onPrepareOptionsMenu and to recognise it in
	 * onOptionsItemSelected.
	 */
	protected final static int MENU_NEXT = 100;

	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	private ConfigArticleSlotAdapter _adapter;
	private Article.Observable _articleObservable;
	private ConfigArticle _configArticle;
	private ConfigArticlePosition _position;
	private ListView           _listView;

	private MenuItem _nextItem;
	/**
	 * The position can report before the menu exists, so the enabled state is cached here and
	 * applied when the item is created.
	 */
	private boolean _nextItemEnabled;

	@Override
	public void onArticleUnavailable(Ident32 articleId, int serviceId, int errorCode)
	{
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		if (article.isLocked()) {

			// A locked article cannot be configured, so the screen is closed at once.
			close();

		} else if (article instanceof ConfigArticle) {

			_configArticle = (ConfigArticle)article;

			setTitle(_configArticle.getName());

			// An existing position, either the editing copy from setConfigArticle or one made by
			// an earlier update, is kept so later article updates do not discard the slot choices.
			if (_position == null) {

				_position = ConfigArticlePositionUtil.createPosition(_configArticle);
			}

			_position.addObserver(this, true);

			// The adapter exists only after onCreateView; before that, onCreateView hands the
			// position over itself.
			if (_adapter != null) _adapter.setConfigArticlePosition(_position);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.list_view, null);

		_listView = (ListView)view.findViewById(R.id.list);

		_adapter = new ConfigArticleSlotAdapter(getActivity(), this);

		_listView.setAdapter(_adapter);
		// the article may have been loaded before this view was created
		if (_position != null) _adapter.setConfigArticlePosition(_position);

		ListItemClickListener clickListener = new ListItemClickListener();

		_listView.setOnItemClickListener(clickListener);
		_listView.setOnItemLongClickListener(clickListener);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId()) {

			case MENU_NEXT:

				showQuantityDialog();
				break;
		}

		// MENU_NEXT also falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int serviceId, int errorCode)
	{

	}

	@Override
	public void onPositionUpdated(Position position)
	{
		if (LOG_DEBUG) Log.d("IFXShop", "DefaultConfigArticleController.onPositionUpdated, positionId=" + position.getId() + ", validity=" + position.getValidity());

		// The cast holds because the only position this controller observes is _position, a
		// ConfigArticlePosition.
		PositionValidity validity = ((ConfigArticlePosition)position).getValidity();

		// For example, VALID on a read-only position leaves Next disabled, and VALID on an
		// editable one enables it.
		_nextItemEnabled = validity == PositionValidity.VALID &&
						   !position.isReadOnly();

		if (_nextItem != null) {

			_nextItem.setEnabled(_nextItemEnabled);
		}

		// Only INVALID closes the screen; any other non-VALID value just leaves Next disabled.
		if (validity == PositionValidity.INVALID) {

			close();
		}
	}

	public void setTrackContext(TrackContext trackContext)
	{
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The reference is kept so onPositionUpdated can toggle the item later.
		_nextItem = menu.add(0, MENU_NEXT, 0, R.string.next);
		_nextItem.setEnabled(_nextItemEnabled);
		_nextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	public void setConfigArticle(Article.Observable articleObservable,
								 ConfigArticlePosition position)
	{
		_articleObservable = articleObservable;

		if (position != null) {

			// Editing works on a copy rather than on the position passed in.
			_position = (ConfigArticlePosition)position.copyForEditing();
		}

		// Registration comes after _position is assigned, so onArticleUpdated reuses the copy
		// instead of creating a new position.
		_articleObservable.addObserver(this, true);
	}

	private void close()
	{
		CloseConfigArticleEvent event = new CloseConfigArticleEvent();

		handleEvent(event);
	}

	private void showQuantityDialog()
	{
		OpenQuantityDialogEvent event = new OpenQuantityDialogEvent(_position);
		handleEvent(event);
	}
}
