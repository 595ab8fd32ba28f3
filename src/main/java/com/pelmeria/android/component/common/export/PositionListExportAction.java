package com.pelmeria.android.component.common.export;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

/**
 * Base of the export actions over a list of positions; enabled while there are positions.
 */
public abstract class PositionListExportAction implements ExportAction {

	private final List<Position> _positions;

	public PositionListExportAction(List<Position> positions) {
		_positions = positions;
	}

	@Override
	public boolean isEnabled() {
		return !_positions.isEmpty();
	}

	protected List<Position> getPositions() {
		return _positions;
	}

	protected void notifyExportActionPerformed(ExportActionListener exportActionListener) {
		if (exportActionListener != null) {
			exportActionListener.exportActionPerformed();
		}
	}

	protected void notifyExportActionCancelled(ExportActionListener exportActionListener) {
		if (exportActionListener != null) {
			exportActionListener.exportActionCancelled();
		}
	}

	protected void trackEvent(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction) {
		App.getInstance().getTracker().trackListEvent(trackCategory, trackContext, trackAction, _positions);
	}
}
