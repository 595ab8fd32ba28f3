/*
 * Exports positions through a dialog that creates a new list from them. The result is known only
 * when the dialog is dismissed, so execute returns before the listener hears anything. A cancelled
 * dialog is reported as cancelled. Otherwise the listener hears that the export was performed, and
 * the export is tracked.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;

import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Exports positions into a new list
 */
public class NewListExportAction extends PositionListExportAction {
	public NewListExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public void execute(Context context, ExportActionListener exportActionListener, TrackCategory trackCategory, TrackContext trackContext) {
		NewListDialog newListDialog = new NewListDialog(context, getPositions());
		// A dialog closed without creating a list counts as cancelled.
		newListDialog.setOnDismissListener(di -> {
			if (newListDialog.isCancelled()) {
				notifyExportActionCancelled(exportActionListener);
			} else {
				notifyExportActionPerformed(exportActionListener);
				trackEvent(trackCategory, trackContext, DefaultTrackAction.ExportToNewList);
			}
		});
		// The dismiss listener is attached before the dialog is shown, so the outcome of the
		// dialog always reaches the export listener.
		newListDialog.show();
	}

	@Override
	public int getTitleResourceId() {
		return R.string.new_list;
	}
}
