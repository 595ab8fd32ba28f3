/*
 * Performs user actions on position lists. It copies positions to the basket, with a toast and a
 * tracking event. It deletes or empties a list only after the user answers yes in a confirmation
 * dialog. The tracking category and context given at construction are used only for the basket
 * event. Both dialogs close with no action on No or on a touch outside.
 */
package com.pelmeria.android.component.account.lists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class PositionListHelper {

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    public PositionListHelper(final TrackCategory trackCategory, final TrackContext trackContext) {
        super();
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    public void addToBasket(final Context context, final List<Position> positions) {
        // An empty selection does nothing: no copy, no toast, no tracking.
        if (positions.size() > 0) {
            // The toast and the tracking event happen only when copyToBasket reports more than
            // zero positions copied.
            if (ListUtil.copyToBasket(positions) > 0) {
                Toast.makeText(context, R.string.added_to_basket, Toast.LENGTH_SHORT).show();
                App.getInstance().getTracker().trackListEvent(getTrackCategory(), getTrackContext(), DefaultTrackAction.ExportToBasket, positions);
            }
        }
    }

    private TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    private TrackContext getTrackContext() {
        return _trackContext;
    }

    public void deleteListWithConfirmation(final Context context, final PositionList list, final String confirmMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete);
        builder.setMessage(confirmMessage);

        // The list is deleted only on Yes. No, or a touch outside, leaves it untouched.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> list.delete());
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
        });
        final AlertDialog dialog = builder.create();
        // A touch outside cancels the dialog without changing the list.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void emptyListWithConfirmation(final Context context, final PositionList list) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.empty_list);
        builder.setMessage(R.string.empty_list_confirm);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Removes the positions but keeps the list itself, unlike
                // deleteListWithConfirmation.
                ListUtil.clearList(list);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
