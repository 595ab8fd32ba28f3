/*
 * Copies the given positions into the basket. Only when the copy reports more than zero positions
 * does it show a short toast and track the export. The listener is told the action was performed
 * either way, because no dialog can cancel it.
 */
package com.pelmeria.android.component.common.export;

import android.content.Context;
import android.widget.Toast;

import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Exports positions into the basket
 */
public class BasketExportAction extends PositionListExportAction {
	public BasketExportAction(List<Position> positions) {
		super(positions);
	}

	@Override
	public void execute(Context context, ExportActionListener exportActionListener, TrackCategory trackCategory, TrackContext trackContext) {
		// A copy count of zero or less skips the toast and the tracking event, but not the
		// listener notice after it.
		if (ListUtil.copyToBasket(getPositions()) > 0) {
			Toast.makeText(context, R.string.added_to_basket, Toast.LENGTH_SHORT).show();
			trackEvent(trackCategory, trackContext, DefaultTrackAction.ExportToBasket);
		}
		notifyExportActionPerformed(exportActionListener);
	}

	@Override
	public int getTitleResourceId() {
		return R.string.add_to_basket;
	}
}
