/*
 * Dialog that asks for a name and creates a new shopping list holding the given positions. It
 * observes the shopping list manager to keep the current lists, which are used to detect a name
 * that already exists. Save is enabled only while the trimmed text is non-empty. onCreate installs
 * a handler that either creates the list or, for a duplicate name, offers to add the positions to
 * the existing list. The soft keyboard is forced open on construction and hidden on every dismiss.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.ifxshop.R;

import java.util.Collections;
import java.util.List;

public class NewListDialog extends ListDialog implements TextWatcher, ShoppingListManager.Observer
{
	private EditText _editText;
	private boolean _cancelled = true;
	/**
	 * Starts empty, so a name entered before the first update never counts as a duplicate.
	 */
	private List<ShoppingList> _shoppingLists = Collections.emptyList();

	public NewListDialog(Context context, List<Position> positions)
	{
		super(context, positions);
		setTitle(R.string.create_new_list);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.new_list_dialog, null);
		_editText = (EditText) view.findViewById(R.id.list_name);
		// A null listener here; onCreate attaches the real click behaviour directly to the button.
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.Save), (DialogInterface.OnClickListener) null);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
		_editText.addTextChangedListener(this);
		setInverseBackgroundForced(true);
		setView(view);
		showKeyboard();
		_editText.requestFocus();
		getShoppingListManager().addObserver(this, true);
	}

	@Override
	public void dismiss()
	{
		// The keyboard is hidden before super.dismiss, while the edit text still has a window
		// token.
		hideKeyboard();
		super.dismiss();
	}

	/***********************************/
	/************ TextWatcher **********/
	/***********************************/

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Whitespace-only input such as "   " trims to "" and keeps Save disabled.
		String name = s.toString().trim();
		boolean enabled = !name.isEmpty();
		getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	/****************************************/
	/************** ListUpdate **************/
	/****************************************/

	@Override
	public void onListsUpdated(List<ShoppingList> shoppingLists)
	{
		_shoppingLists = shoppingLists;
	}

	/***********************************/
	/********** Dialog inherited *******/
	/***********************************/

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Button addButton = getButton(DialogInterface.BUTTON_POSITIVE);
		addButton.setEnabled(false);
		// A listener set on the Button itself replaces the dialog's default handling, so the
		// dialog does not close on its own; checkForDuplicateAndCreateList calls dismiss itself.
		addButton.setOnClickListener((View view) -> checkForDuplicateAndCreateList());
	}

	/***********************************/
	/************** Methods ************/
	/***********************************/

	public boolean isCancelled()
	{
		return _cancelled;
	}

	protected void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) inputManager.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
	}

	@SuppressWarnings("deprecation")
	protected void showKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	protected void checkForDuplicateAndCreateList()
	{
		// The text is used untrimmed, so surrounding spaces take part in the duplicate check and
		// in the new list's name.
		String listName = _editText.getText().toString();
		if (listName.length() > 0)
		{
			// A duplicate is found only by exact name; without one the list is created and
			// _cancelled is cleared.
			ShoppingList duplicate = getList(_shoppingLists, listName);
			if (duplicate != null)
			{
				showListAlreadyExistsDialog(duplicate);
			}
			else
			{
				_cancelled = false;
				getShoppingListManager().createShoppingList(listName, _positions);
				trackPositionEvent(_positions, true);
			}
		}
		else
		{
			showErrorDialog(getContext().getString(R.string.invalid_input));
		}
		// Dismissal happens in every branch, including right after an error or confirmation dialog
		// opens; those are separate AlertDialogs and stay on screen.
		dismiss();
	}

	protected ShoppingListManager getShoppingListManager()
	{
		return App.getInstance().getUser_2().getShoppingListManager();
	}

	protected void showListAlreadyExistsDialog(final ShoppingList list)
	{
		// Without positions to copy, or when the existing list is read-only, only an error naming
		// the list is shown instead of an offer to add to it.
		if (_positions == null || list.isReadOnly())
		{
			String title = getContext().getString(R.string.list_already_exists);
			String message = String.format(title, list.getName());
			showErrorDialog(message);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.list_selection);
		String message = getContext().getString(R.string.add_to_existing_list_confirm);
		message = String.format(message, list.getName());
		builder.setMessage(message);
		// Yes copies the positions into the existing list and records the event with false;
		// _cancelled is not cleared on this path.
		builder.setPositiveButton(R.string.yes, (dialog, which) ->
		{
            ListUtil.copyToShoppingList(_positions, list);
            trackPositionEvent(_positions, false);
        });

		builder.setNegativeButton(R.string.no, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private ShoppingList getList(List<ShoppingList> lists, String name)
	{
		for (ShoppingList shoppingList : lists)
			if (shoppingList.getName().equals(name)) return shoppingList;
		return null;
	}

	private void showErrorDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.error);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
