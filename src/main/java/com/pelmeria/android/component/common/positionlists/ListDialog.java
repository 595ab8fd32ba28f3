package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;

import java.util.List;

/**
 * Base of the dialogs that put positions into a shopping list (a new one or an existing one).
 */
public abstract class ListDialog extends AlertDialog
{
	/**
	 * The positions to put into the list; may be null when only a list is created.
	 */
	protected final List<Position> _positions;

	protected ListDialog(Context context, List<Position> positions)
	{
		super(context);
		_positions = positions;
	}

	/**
	 * Tracks the export of the positions into a new or an existing list; nothing without positions.
	 */
	protected void trackPositionEvent(List<Position> positions, boolean newList)
	{
		if (positions != null)
		{
			DefaultTrackAction trackAction = newList ? DefaultTrackAction.ExportToNewList : DefaultTrackAction.ExportToExistingList;
			App.getInstance().getTracker().trackListEvent(DefaultTrackCategory.Lists, DefaultTrackContext.List, trackAction, positions);
		}
	}
}
