/*
 * Mirrors a selection model onto a checkbox placed inside a given frame. setSelectionModel
 * registers this controller as the model's listener, and onSelectionChanged copies the selected
 * flag to the checkbox. Binding a new model first unregisters from the old one.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

/**
 * Checkbox controller class for article cell
 */
public class CheckBoxController implements SelectionChangedListener
{
	protected final static boolean LOG_DEBUG = false;

	protected View _view;
	protected CheckBox _checkbox;
	protected ViewGroup _checkboxFrame;
	protected Context _context;
	protected SelectionModel<?> _selectionModel;

	public CheckBoxController(Context context, ViewGroup parent)
	{
		_context = context;
		_checkboxFrame = parent;

		// Inflating with a parent attaches the layout to it and returns the parent, so _view is
		// the frame and the lookup below searches inside it.
		_view = LayoutInflater.from(context).inflate(R.layout.checkbox, parent);
		_checkbox = (CheckBox) _view.findViewById(R.id.checkbox);
	}

	@Override
	public void onSelectionChanged(SelectionModel model, boolean selected)
	{
		if (_checkbox != null)
		{
			_checkbox.setChecked(selected);
		}
	}

	public void setCheckBoxVisible(boolean visible)
	{
		if (_checkboxFrame != null)
		{
			int v = visible ? View.VISIBLE : View.GONE;
			_checkboxFrame.setVisibility(v);
			// The children are set as well, so the checkbox disappears together with its frame.
			for(int i = 0; i < _checkboxFrame.getChildCount(); ++i)
			{
				_checkboxFrame.getChildAt(i).setVisibility(v);
			}
		}
	}

	/**
	 * Removes the listener from the old model if there is any and adds it to the new model.
	 */
	public void setSelectionModel(SelectionModel model)
	{
		if (_selectionModel != null)
		{
			_selectionModel.removeSelectionChangedListener(this);
		}

		_selectionModel = model;
		
		// A null model only unbinds and leaves the checkbox in its last state.
		if (_selectionModel != null)
		{
			_selectionModel.addSelectionChangedListener(this, true);
		}
	}

	protected Context getContext()
	{
		return _context;
	}
}
