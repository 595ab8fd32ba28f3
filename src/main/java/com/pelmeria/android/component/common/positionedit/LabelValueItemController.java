/*
 * Pairs a label and a value text view inflated into a given container. The constructor inflates
 * the row, so every setter can be called right away; reset clears only the value and leaves the
 * label.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class LabelValueItemController {

	private Context _context;
	private TextView _labelView;
	private TextView _valueView;
	private ViewGroup _viewGroup;

	public LabelValueItemController(Context context, ViewGroup viewGroup) {
		_context = context;
		_viewGroup = viewGroup;
		createContentViews();
	}

	public void reset() {
		setValueView(null);
	}

	/**
	 * With no arguments the plain string is loaded; otherwise the resource is formatted with them.
	 */
	public void setLabelView(int labelStringId, Object... formatArgs) {
		String label;
		if (formatArgs.length > 0) {
			label = _context.getString(labelStringId, formatArgs);
		}
		else {
			label = _context.getString(labelStringId);
		}
		_labelView.setText(label);
	}

	public void setTextAppearance(int resourceId) {
		// Below API 23 the overload taking a Context is used, since the single-argument form
		// exists only from API 23.
		if (Build.VERSION.SDK_INT < 23) {
			_labelView.setTextAppearance(_context, resourceId);
			_valueView.setTextAppearance(_context, resourceId);
		}
		else {
			_labelView.setTextAppearance(resourceId);
			_valueView.setTextAppearance(resourceId);
		}
	}

	public void setTypeface(int style) {
		// Keeps each view's current typeface and changes only its style.
		_labelView.setTypeface(_labelView.getTypeface(), style);
		_valueView.setTypeface(_valueView.getTypeface(), style);
	}

	public void setValueView(String value) {
		_valueView.setText(value);
	}

	public void setVisibility(int visibility) {
		_viewGroup.findViewById(R.id.container).setVisibility(visibility);
	}

	protected void createContentViews() {
		LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row is attached to the container, so the label and value views are then found inside
		// it.
		inflater.inflate(R.layout.list_item_label_value, _viewGroup);
		_labelView = (TextView)_viewGroup.findViewById(R.id.label);
		_valueView = (TextView)_viewGroup.findViewById(R.id.value);
	}
}
