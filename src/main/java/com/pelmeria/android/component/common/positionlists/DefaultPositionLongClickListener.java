/*
 * Handles a long press on a row of a position list by offering a context menu for that position.
 * It acts only when the list has positions and is not in edit mode. The menu's delete entry
 * records an analytics event, removes the position and saves the list. A change-quantity entry is
 * added only when a strategy from the component factory allows it. init must supply the context
 * before any long press, because the menu and the edit dialog are built from it; the track
 * category and context used for delete events come from their setters.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionLongClickListener.class)
public class DefaultPositionLongClickListener implements PositionLongClickListener
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	protected Context _context;
	private TrackCategory _trackCategory;
	private TrackContext _trackContext;

	@Override
	public void init(Context context)
	{
		_context = context;
	}

	@Override
	public void setTrackCategory(TrackCategory trackCategory)
	{
		_trackCategory = trackCategory;
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The cast assumes the listener is attached to a PositionListView; any other AdapterView
		// fails here with a ClassCastException.
		PositionListView positionListView = (PositionListView) parent;
		PositionList positionList = positionListView.getPositionList();
		final App app = App.getInstance();
		// Returning true consumes the long press; an empty list or edit mode returns false so the
		// press falls through to default handling.
		if (positionList.count() > 0 && !positionListView.isEditMode())
		{
			final Context context = _context;
			Object item = positionListView.getAdapter().getItem(position);
			if (item instanceof PositionCellModel)
			{
				final Position positionModel = ((PositionCellModel) item).getPosition();
				ContextMenu menu = new ContextMenu(context);
				// The menu is built only when the current role may update shopping lists or the
				// list type is not 256; otherwise nothing is shown, yet the press is still
				// consumed below.
				if (app.getAccount().getCurrentRole().hasPermission(Permission.UPDATE_SHOPPINGLIST)
						|| positionListView.getListType() != 256)
				{
					MenuItem deleteItem = menu.add(R.string.delete);
					// The delete entry is always present in the menu but greyed out for positions
					// that are not deletable.
					deleteItem.setEnabled(positionModel.isDeletable());
					deleteItem.setOnMenuItemClickListener(menuItem ->
					{
						// The event is recorded first, then the position is removed and the list
						// is persisted with save.
						trackDeleteAction(app, positionModel);
						positionList.deletePosition(positionModel);
						positionList.save();
					});
					boolean showChangePositionCount = Factory.instance.create(PositionContextMenuStrategy.class, context).showChangeQuantity(positionModel, positionListView.getListType());
					if (showChangePositionCount) {
						MenuItem changePositionCountItem = menu.add(R.string.change_quantity);
						changePositionCountItem.setEnabled(positionModel.isModifiable());
						// The edit dialog takes its track category and context from the list view,
						// not from this listener's fields.
						changePositionCountItem.setOnMenuItemClickListener(menuItem -> Factory.instance.create(PositionDialogFactory.class, _context).showPositionEditDialog(_context, positionModel, positionListView.getTrackCategory(), positionListView.getTrackContext(), null));
					}
					menu.createDialog().show();
				}
			}
			else
			{
				if (LOG_DEBUG)
				{
					Log.w("IFXShop", "PositionLongClickListener.onItemLongClick(): unsupported item "
							+ (item != null ? item.getClass().getName() : null));
				}
			}
			// Unsupported row items also consume the press, so nothing else reacts to it.
			return true;
		}
		return false;
	}

	private void trackDeleteAction(App app, Position position)
	{
		// Only standard article positions produce a removal event; other position types are
		// deleted without tracking.
		if (position instanceof StandardArticlePosition)
		{
			StandardArticlePosition articlePosition = (StandardArticlePosition) position;
			app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.PositionRemove, articlePosition.getArticleId(), articlePosition.getQuantity());
		}
	}
}
