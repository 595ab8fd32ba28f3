/*
 * Exports positions by opening a dialog that adds them to an existing list, then reports the
 * outcome to a listener. execute stores the listener and tracking values in fields before it
 * builds the dismiss listener. That listener checks the values when it is built and reads them
 * again when the dialog closes.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.List;

/**
 * Easy way to export positions to an existing list
 */
public class ExtendListExportAction extends PositionListExportAction {
	public ExtendListExportAction(List<Position> positions) {
		super(positions);
	}

	private TrackCategory _trackCategory;
	private TrackContext _trackContext;

	@Override
	public void execute(Context context, ExportActionListener exportActionListener, TrackCategory trackCategory, TrackContext trackContext) {
		_exportActionListener = exportActionListener;
		_trackCategory = trackCategory;
		_trackContext = trackContext;

		// The dismiss listener is attached before show, so closing the dialog reports the export
		// outcome.
		ExtendListDialog extendListDialog = new ExtendListDialog(context, getPositions());
		extendListDialog.setOnDismissListener(getOnDismissListener());
		extendListDialog.show();
	}

	@Override
	public int getTitleResourceId() {
		return R.string.extend_list;
	}

	private ExportActionListener _exportActionListener;

	private DialogInterface.OnDismissListener getOnDismissListener() {
		// These checks run while execute builds the listener, after the fields have been set, so a
		// null category or context fails there rather than when the dialog is dismissed.
		ValidationUtil.validateNotNull(_trackCategory, "Track Category was not defined on execute");
		ValidationUtil.validateNotNull(_trackContext, "Track Context was not defined on execute");

		return (DialogInterface di) -> {

			// a cancelled dialog means the export was cancelled
			if (di instanceof ExtendListDialog && ((ExtendListDialog) di).isCancelled()) {
				notifyExportActionCancelled(_exportActionListener);
			} else {
				// otherwise we assume success
				notifyExportActionPerformed(_exportActionListener);

				// Only a close that was not cancelled is tracked, as an export to an existing
				// list.
				trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToExistingList);
			}
		};
	}
}
