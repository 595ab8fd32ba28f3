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
 * Dialog that puts positions into a shopping list (a new one or an existing one). The positions
 * may be null when a list is created without positions.
 */
public abstract class ListDialog extends AlertDialog
{
	protected final List<Position> _positions;

	protected ListDialog(Context context, List<Position> positions)
	{
		super(context);
		// Kept as passed and may be null; subclasses read it directly.
		_positions = positions;
	}

	/**
	 * Tracks the export of the positions into a new list (newList true) or an existing one; a
	 * list created without positions exports nothing and is not tracked.
	 */
	protected void trackPositionEvent(List<Position> positions, boolean newList)
	{
		if (positions == null) return;
		// Category and context are always Lists/List, whatever screen the dialog was opened from.
		App.getInstance().getTracker().trackListEvent(DefaultTrackCategory.Lists, DefaultTrackContext.List,
				newList ? DefaultTrackAction.ExportToNewList : DefaultTrackAction.ExportToExistingList, positions);
	}
}
