package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * One way to export positions (into the basket, a new list, an existing list), offered in the
 * export menu of a position list.
 */
public interface ExportAction {

	/**
	 * Runs the export; the listener hears whether it was performed or cancelled.
	 */
	void execute(Context context, ExportActionListener exportActionListener, TrackCategory trackCategory, TrackContext trackContext);

	/**
	 * String resource used as this action's title in the export menu.
	 */
	int getTitleResourceId();

	/**
	 * Whether the action can currently be run with what it holds.
	 */
	boolean isEnabled();
}
