package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Tracks what the position edit screens did with a position: put it into the basket or changed
 * it. Article id and quantity go along for standard article positions only.
 */
public final class PositionTrackerUtil {

	private PositionTrackerUtil() {
	}

	public static void trackExportToBasketEvent(Position position, TrackCategory category, TrackContext context) {
		trackPositionEvent(position, category, context, DefaultTrackAction.ExportToBasket);
	}

	/**
	 * A quantity of zero is tracked as a removal, any other one as a quantity edit.
	 */
	public static void trackEditPositionEvent(Position position, TrackCategory category, TrackContext context) {
		// A null position is tracked as a quantity edit, without article id or quantity.
		TrackAction action = position != null && position.getQuantity() == 0
				? DefaultTrackAction.PositionRemove : DefaultTrackAction.PositionQuantityEdit;
		trackPositionEvent(position, category, context, action);
	}

	private static void trackPositionEvent(Position position, TrackCategory category, TrackContext context, TrackAction action) {
		// These stay null for null and non-standard positions, so the tracker gets only the
		// action.
		Ident32 articleId = null;
		Integer quantity = null;
		if (position instanceof StandardArticlePosition) {
			articleId = ((StandardArticlePosition) position).getArticleId();
			quantity = position.getQuantity();
		}
		// The quantity is read at tracking time, so call this after the change has been applied to
		// the position.
		App.getInstance().getTracker().trackPositionEvent(category, context, action, articleId, quantity);
	}
}
