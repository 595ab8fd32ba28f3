/*
 * Writes the invalid_position message into the text view it was built with, resolving the string
 * through the stored context.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * Shows in a text view why a position cannot be ordered.
 */
public class PositionErrorController {

    private final Context _context;
    private final TextView _textView;

    /**
     * Both references are kept for the object's lifetime; setPosition needs the context to resolve
     * the string resource.
     */
    public PositionErrorController(Context context, TextView textView) {
        _context = context;
        _textView = textView;
    }

    public void setPosition(Position position) {
        _textView.setText(_context.getString(R.string.invalid_position));
    }
}
