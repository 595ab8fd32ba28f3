/*
 * Fills one text view with how many times an article was ordered and the ordered quantity, both
 * taken from a position passed to setPosition. The position goes to a swapper built with this
 * controller as its observer, and the two position callbacks then set the text and the visibility.
 */
package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.user.position.OrderedArticlePosition;

public class ProductHistoryLineController
        implements PositionObserver
{
    private final TextView _view;

    private final ObservableSwapper<Position, PositionObserver> _positionSwapper;

    public ProductHistoryLineController(final TextView pView)
    {
        _view = pView;
        _positionSwapper = new ObservableSwapper<>(this);
    }

    @Override
    public void onPositionUnavailable(final Ident pPositionId, final int pUnavailabilityCode, final int pHttpStatusCode)
    {
        // INVISIBLE keeps the line's layout space, so the cell keeps its height when history is
        // missing.
        _view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPositionUpdated(final Position pPosition)
    {
        // Only ordered-article positions carry a times-ordered count; any other position type
        // hides the line.
        if (pPosition instanceof OrderedArticlePosition)
        {
            _view.setVisibility(View.VISIBLE);

            final Context context = _view.getContext();
            // The format string receives the times-ordered count as its first argument and the
            // quantity as its second.
            final String timesAndQuantityString = context.getString(R.string.product_history_line_format,
                    ((OrderedArticlePosition) pPosition).getTimesOrdered(), pPosition.getQuantity());
            _view.setText(timesAndQuantityString);
        }
        else
        {
            _view.setVisibility(View.INVISIBLE);
        }
    }


    public void setPosition(final Position pPosition)
    {
        _positionSwapper.swapAndNotify(pPosition);
    }


}
