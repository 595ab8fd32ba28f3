/*
 * Shows an alert dialog with a single-line text field for renaming a bookmark and saving it back
 * to its book. init builds the field prefilled with the current name. Both the Save button and the
 * keyboard's Done action pass the text through done, which sets the name and calls
 * book.saveBookmark; Cancel saves nothing. The soft keyboard is forced open while the dialog is
 * built and hidden again in dismiss.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

public class BookmarkDialog extends AlertDialog
{
	/**
	 * Kept so hideKeyboard can reach the field's window token after init returns; it is assigned
	 * at the end of init.
	 */
	private EditText _editText;

	/**
	 * Create a new BookmarkDialog.
	 * 
	 * @param context
	 *          the activity context
	 * @param book
	 *          book to which the bookmark belongs
	 * @param bookmark
	 *          bookmark to edit
	 * @param title
	 *          dialog title
	 */
	public BookmarkDialog(Context context, Book book, Bookmark bookmark, String title)
	{
		super(context);
		init(context, book, bookmark, title);
	}

	@Override
	public void dismiss()
	{
		// The keyboard is hidden before super.dismiss, while the field is still attached to a
		// window and its token is valid.
		hideKeyboard();
		super.dismiss();
	}

	protected void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
	}

	protected void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput needs no view or window token, so it can be called from init before the
		// dialog has a window.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	private void done(EditText editText, Book book, Bookmark bookmark)
	{
		CharSequence label = editText.getText();
		// A null text leaves the bookmark unchanged and unsaved. An empty string is still saved as
		// the name, and BookmarkAdapter then shows a page-number label for it.
		if (label != null)
		{
			bookmark.setName(label.toString());
			book.saveBookmark(bookmark);
		}
	}

	private void init(Context context, final Book book, final Bookmark bookmark, String title)
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.edit_text_dialog, null);
		final EditText editText = (EditText) layout.findViewById(R.id.edit_text);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The editor action does not close the dialog the way the dialog buttons do, so
				// Done saves and dismisses explicitly. Other actions return false so default
				// handling goes on.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					done(editText, book, bookmark);
					dismiss();
					return true;
				}
				return false;
			}
		});
		editText.setText(bookmark.getName());
		editText.setSingleLine();
		// Selecting all on focus lets typing replace the existing name at once.
		editText.setSelectAllOnFocus(true);

		setTitle(title);
		setView(layout);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// nothing
			}
		});
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.Save), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				done(editText, book, bookmark);
			}
		});
		_editText = editText;
		showKeyboard();
	}
}
