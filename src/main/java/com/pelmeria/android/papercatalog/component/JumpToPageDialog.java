/*
 * Dialog that asks for a page number, resolves it to a page index through the Book, clamps that
 * index into the book's range and posts a NavigateToPaperCatalogPageEvent to the given
 * EventHandler. The keyboard Done action and the OK button both run the same jump() check, and the
 * dialog closes only when the entry resolved to a page. Otherwise a centred toast is shown and the
 * field is cleared. The soft keyboard is shown while the dialog is built and hidden on every
 * dismiss.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.ifxshop.R;

public class JumpToPageDialog extends AlertDialog {
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	
	private Book _book;
	private EditText _editText;
	private EventHandler _eventHandler;
	
	public JumpToPageDialog(final Context context, Book book, EventHandler eventHandler) {
		super(context);
		
		this.setTitle(R.string.go_to);
		
		_book = book;
		_eventHandler = eventHandler;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.jump_to_page_dialog, null);

		_editText = (EditText) view.findViewById(R.id.edit_text);
		_editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Done is reported as handled even when the page is invalid, so the dialog stays open with
		// the cleared field instead of the key being passed on.
		_editText.setOnEditorActionListener((TextView.OnEditorActionListener) (textView, actionId, keyEvent) -> {
            boolean handled = false;	
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handled = true;
                if (jump()) {
                	dismiss();
                };
            }
            return handled;
        });
		
		// AlertDialog's default button handling closes the dialog after any click. The positive
		// button gets its own listener in onCreate so a failed jump keeps the dialog open, while
		// Cancel keeps the default closing behaviour.
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (OnClickListener) null);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
		
		setInverseBackgroundForced(true);
		
        setView(view);
        showKeyboard();
	}

    @Override
    public void dismiss() {
    	// Hiding the keyboard before super.dismiss() lets it use the edit text's window token
    	// while the view is still attached.
    	hideKeyboard();
    	super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getButton only returns the button after super.onCreate has built the layout, so the
        // listener cannot be set in the constructor. Setting it directly on the Button replaces
        // the handler that would always dismiss.
        Button button = (Button)getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener((View.OnClickListener) v -> {
			if (jump()) {
				dismiss();
			};
		});
    }
    
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }
    
    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft input to show; it is called from the constructor, before the dialog is
        // displayed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      }

	private boolean jump() {
		String input = _editText.getText().toString();
		// A null index means the text could not be matched to a page; how text maps to an index is
		// decided by Book.
		Integer index = _book.getIndexForPageNumber(input);
		boolean isPageValid = true;
		if (index != null) {
			// Clamping example: for a book with 40 pages, an index of 45 becomes 39 and an index
			// of -2 becomes 0.
			if (index > _book.getPageCount() - 1) {
				index = _book.getPageCount() - 1;
			} else if (index < 0) {
				index = 0;
			}
			
			NavigateToPaperCatalogPageEvent event = new NavigateToPaperCatalogPageEvent(index);
			_eventHandler.handleEvent(event);
		} else {
			isPageValid = false;
			Toast toast = Toast.makeText(getContext(), R.string.please_select_valid_page, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			_editText.getText().clear();
		}
		return isPageValid;
	}
}
