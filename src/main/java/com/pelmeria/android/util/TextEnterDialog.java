/*
 * An alert dialog that asks for one line of text, with an optional message and OK and Cancel
 * buttons. The input field comes from the edittext_with_margins layout. OK passes the trimmed text
 * to the listener, and Cancel cancels the dialog. The two setters preset the field's text and its
 * select-on-focus behavior.
 */
package com.pelmeria.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.ifxshop.R;

public class TextEnterDialog extends AlertDialog {

    private View _view;

    public TextEnterDialog(Context context, final OnTextEnteredListener onTextEnteredListener, String title, String message) {
        super(context);
        setTitle(title);
        if (message != null) {
            setMessage(message);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and hosted by setView. _view is kept so the edit text can be
        // looked up later.
        _view = inflater.inflate(R.layout.edittext_with_margins, null);
        setView(_view);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
            EditText editText = (EditText) _view.findViewById(R.id.edittext);
            // Leading and trailing spaces are dropped. An empty field gives an empty string, not
            // null.
            String text = editText.getText().toString().trim();
            onTextEnteredListener.onTextEntered(text);
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> cancel());
    }

    public void setEditTextText(String text) {
        final EditText editText = (EditText) _view.findViewById(R.id.edittext);
        if (editText != null) {
            editText.setText(text);
            // Moves the cursor to the end of the preset text.
            editText.setSelection(editText.getText().length());
        }
    }

    public void setSelectAllonFocus(boolean selectAll) {
        final EditText editText = (EditText) _view.findViewById(R.id.edittext);
        if (editText != null) {
            editText.setSelectAllOnFocus(selectAll);
        }
    }

    public interface OnTextEnteredListener {
        void onTextEntered(String str);
    }
}
