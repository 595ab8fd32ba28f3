/*
 * Backs a list of an attribute's values with a ValuesEntityList built from that attribute. The
 * adapter observes the entity list and, on each update, copies its entities into a local list and
 * redraws. Rows use the platform multiple-choice layout, showing the name with its occurrence
 * count and a check mark from the value's selection state. setFilter narrows which values the
 * entity list yields.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the values of an attribute: name and number of matches, checked when selected.
 */
public class ValuesAdapter extends BaseAdapter implements EntityListObserver<Value>
{
    private final Context _context;
    private final ValuesEntityList _entityList;
    /**
     * Snapshot of the entity list; it starts empty, so getCount is 0 until the first update
     * arrives.
     */
    private List<Value> _values = new ArrayList<>();

    public ValuesAdapter(Context context, ValuesAttribute attribute, boolean autoUpdate)
    {
        _context = context;
        _entityList = new ValuesEntityList(attribute, autoUpdate);
        // Registered in the constructor, so the adapter follows the entity list for its whole
        // life.
        _entityList.addObserver(this, true);
    }

    public void setFilter(Filter<Value> filter)
    {
        _entityList.setFilter(filter);
    }

    @Override
    public void onEntityListUpdated(EntityList<Value> entityList)
    {
        // Copied rather than kept, so the rows only change when an update arrives.
        _values = new ArrayList<>(entityList.getEntities());
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return _values.size();
    }

    @Override
    public Value getItem(int position)
    {
        return _values.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the value's id rather than its position.
        return getItem(position).getValueId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A reused view is cast without a check, so convertView must come from this same layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Value value = getItem(position);
        // Example: a value named Red with 12 occurrences shows "Red (12)".
        view.setText(value.getName() + " (" + value.getOccurrences() + ")");
        view.setChecked(value.isSelected());
        return view;
    }
}
