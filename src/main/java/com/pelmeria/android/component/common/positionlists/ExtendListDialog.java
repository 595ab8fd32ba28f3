/*
 * Dialog that lets the user choose an existing writable shopping list and copy the given positions
 * into it. The constructor registers it as an observer of the shopping list manager. Each update
 * drops read-only lists, sorts the rest with a factory-created comparator and rebuilds the
 * content. The content is a loading bar before the first update, a hint when no list remains, and
 * a single-choice list otherwise. Save is enabled only while a row is checked; saving copies the
 * positions, records an event, dismisses the dialog and clears the flag that callers read through
 * isCancelled.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Collections;
import java.util.List;

public class ExtendListDialog extends ListDialog implements AdapterView.OnItemClickListener, ShoppingListManager.Observer
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	/**
	 * The same ListView is reused across rebuilds; its checked row index is used directly as an
	 * index into _shoppingLists, so the adapter order must match that list.
	 */
	private final ListView _listView;
	/**
	 * Null until the first update arrives; afterwards it holds only writable lists in comparator
	 * order.
	 */
	private List<ShoppingList> _shoppingLists;

	private FrameLayout _container;
	/**
	 * Stays true on cancel, back or when no row is checked; it becomes false only when Save finds
	 * a checked list.
	 */
	private boolean _cancelled = true;
	private ShoppingListComparator _comparator = Factory.instance.create(ShoppingListComparator.class);

	public ExtendListDialog(Context context, List<Position> positions)
	{
		super(context, positions);
		_container = new FrameLayout(context);
		// A FrameLayout is the dialog view so each state can swap its single child with
		// removeAllViews and addView.
		setView(_container);
		_listView = new ListView(context);
		setTitle(R.string.extend_list);
		// At this point _shoppingLists is still null, so the loading indicator is shown.
		createView();
		createButtons();
		setInverseBackgroundForced(true);
		// Registration comes last because onListsUpdated rebuilds the view and needs the container
		// and the list view to exist.
		App.getInstance().getUser_2().getShoppingListManager().addObserver(this, true);
	}

	/****************************************/
	/************** ListUpdate **************/
	/****************************************/

	@Override
	public void onListsUpdated(List<ShoppingList> shoppingLists)
	{
		// A filtered list replaces the previous one, so read-only lists are never offered as
		// targets.
		_shoppingLists = Filters.filter(shoppingLists, item -> !item.isReadOnly());
		Collections.sort(_shoppingLists, _comparator);
		createView();
	}

	/*****************/
	/** OnItemClick */
	/*****************/

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// In single-choice mode a tap changes the checked row, so the Save button state is
		// evaluated again.
		updateAddButton();
	}

	/****************************************/
	/***** Dialog protected inherited *******/
	/****************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The dialog buttons exist only after super.onCreate, so this is the first point where
		// Save can be disabled; earlier calls fall through the null check.
		updateAddButton();
	}

	/****************************************/
	/**************** Methods ***************/
	/****************************************/

	public boolean isCancelled()
	{
		return _cancelled;
	}

	private void createView()
	{
		// Null means no update has arrived yet, while an empty list means every list was read-only
		// or none exist.
		if (_shoppingLists != null)
		{
			if (_shoppingLists.isEmpty())
			{
				createNoListIndicator();
			}
			else
			{
				createShoppingListSelection();
			}
		}
		else
		{
			createLoadingIndicator();
		}
	}

	private void createButtons()
	{
		Context context = getContext();
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.Save), createOnClickListenerForAddButton());
	}

	private void updateAddButton()
	{
		Button addButton = getButton(DialogInterface.BUTTON_POSITIVE);
		if (addButton != null)
		{
			int checkedItemPos = _listView.getCheckedItemPosition();
			// INVALID_POSITION (-1) means no row is checked, which keeps Save disabled.
			boolean enabled = checkedItemPos != ListView.INVALID_POSITION;
			addButton.setEnabled(enabled);
		}
	}

	private void createNoListIndicator()
	{
		TextView textView = new TextView(getContext());
		int hPad = DisplayUtil.dipToPixel(getContext(), 25);
		int vPad = DisplayUtil.dipToPixel(getContext(), 5);
		textView.setPadding(hPad, vPad, hPad, vPad);
		textView.setText(R.string.list_empty_shoppinglist_selection);
		_container.removeAllViews();
		_container.addView(textView);
	}

	private void createShoppingListSelection()
	{
		Context context = getContext();
		int padding = DisplayUtil.dipToPixel(context, 5);
		_listView.setPadding(padding, 0, padding, 0);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setOnItemClickListener(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
		for (ShoppingList shoppingList : _shoppingLists)
		{
			adapter.add(shoppingList.getName());
		}
		_listView.setAdapter(adapter);
		// With exactly one writable list, that list is preselected so the user can save without
		// choosing.
		if (_shoppingLists.size() == 1) _listView.setItemChecked(0, true);
		_container.removeAllViews();
		_container.addView(_listView);
	}

	private void createLoadingIndicator()
	{
		ProgressBar progressBar = new ProgressBar(getContext(), (AttributeSet) null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		int hPad = DisplayUtil.dipToPixel(getContext(), 25);
		int vPad = DisplayUtil.dipToPixel(getContext(), 25);
		progressBar.setPadding(hPad, vPad, hPad, vPad);
		_container.removeAllViews();
		_container.addView(progressBar);
	}

	private DialogInterface.OnClickListener createOnClickListenerForAddButton()
	{
		return (dialog, which) ->
		{
            // The checked row index maps to _shoppingLists because the adapter was filled from it
            // in the same order; for example, row 2 is the third list after sorting.
            int itemPosition = _listView.getCheckedItemPosition();
            ShoppingList shoppingList = null;
            if (itemPosition != ListView.INVALID_POSITION)
            {
                shoppingList = _shoppingLists.get(itemPosition);
                _cancelled = false;
            }
            if (shoppingList != null)
            {
                addPositionsToList(_positions, shoppingList);
                dismiss();
            }
        };
	}

	/**
	 * Copies the positions into the chosen list and records the event with false, whereas
	 * NewListDialog passes true when it creates a list.
	 */
	private void addPositionsToList(List<Position> positions, ShoppingList shoppingList)
	{
		if (LOG_DEBUG)
		{
			Log.d("IFXShop", "adding positions to list: " + shoppingList.getName());
		}
		ListUtil.copyToShoppingList(positions, shoppingList);
		trackPositionEvent(positions, false);
	}
}
