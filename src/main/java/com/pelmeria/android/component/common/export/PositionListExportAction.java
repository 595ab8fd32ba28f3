/*
 * Base of the export actions that work on one fixed list of positions. It keeps the list and
 * derives isEnabled from it. It gives subclasses listener notices that ignore a null listener, and
 * a tracking call that reports the whole list. Subclasses supply execute and the title resource.
 */
package com.pelmeria.android.component.common.export;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

/**
 * Export action over a fixed selection of positions.
 */
public abstract class PositionListExportAction implements ExportAction {

	private final List<Position> _positions;

	public PositionListExportAction(List<Position> positions) {
		// The list is stored as given, not copied, so changes made to it by the caller show up in
		// isEnabled and in later tracking events.
		_positions = positions;
	}

	public List<Position> getPositions() {
		return _positions;
	}

	/**
	 * Enabled as long as there is something to export.
	 */
	@Override
	public boolean isEnabled() {
		return _positions != null && !_positions.isEmpty();
	}

	protected void notifyExportActionPerformed(ExportActionListener listener) {
		if (listener != null) {
			listener.exportActionPerformed();
		}
	}

	protected void notifyExportActionCancelled(ExportActionListener listener) {
		if (listener != null) {
			listener.exportActionCancelled();
		}
	}

	protected void trackEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction) {
		App.getInstance().getTracker().trackListEvent(trackCategory, trackContext, trackAction, _positions);
	}
}
