/*
 * Shows a values attribute's values as a tappable list, with a search field that appears once more
 * than SEARCH_BAR_LIMIT values are visible. createView inflates the list, inserts the search
 * container above it and wires taps and query text. setAttribute then builds the adapter. In
 * auto-update mode it also registers as an observer, so the search field can be revealed when an
 * update raises the visible count. Scrolling hides the soft keyboard.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class ValuesAttributeView implements AbsListView.OnScrollListener, AttributeObserver
{
    // display the search bar when the attribute has more than SEARCH_BAR_LIMIT visible values
    private static int SEARCH_BAR_LIMIT = 11;

    private Context _context;
    private ValuesAttribute _attribute;
    private ValuesAdapter _adapter;
    private ValueFilter _filter;
    private View _view;
    private ListView _listView;
    private SearchView _searchView;
    private boolean _autoUpdate;

    public ValuesAttributeView(Context context, ValuesAttribute attribute, boolean autoUpdate)
    {
        _context = context;
        // One filter instance is reused; updateFilter only changes its pattern.
        _filter = new ValueFilter(null);
        // createView must run before setAttribute, which uses the list and search views it
        // creates.
        _view = createView();
        _autoUpdate = autoUpdate;
        setAttribute(attribute);
    }

    @Override
    public void onAttributeUpdated(Attribute attribute)
    {
        ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
        int n = valuesAttribute.getVisibleValues().size();
        // Only ever reveals the field; a later drop in the count leaves it visible.
        if (n > SEARCH_BAR_LIMIT) {
            _searchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Any scroll start, by touch or fling, hides the keyboard; returning to idle does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            // dismiss the soft keyboard
            SoftKeyboardUtil.hideKeyboard(_context, _listView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // nothing to do
    }

    public View getView()
    {
        return _view;
    }

    private View createView()
    {
        ViewGroup view = (ViewGroup) LayoutInflater.from(_context).inflate(R.layout.attribute_values, null);
        _listView = (ListView) view.findViewById(R.id.list);
        // Uses _adapter, which setAttribute assigns after this listener is set. The tapped
        // position is resolved through the adapter, and the tap toggles that value's selection.
        _listView.setOnItemClickListener((parent, view1, position, id) -> _adapter.getItem(position).getSelectionModel()
                .toggleSelection());
        final Context context = _context;
        // Inflated without attaching, then inserted at index 0 so it sits above the list.
        ViewGroup searchViewContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.attribute_values_search_view, view, false);
        searchViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(context, R.attr.attributeMainBackgroundColor));
        view.addView(searchViewContainer, 0);
        _searchView = (SearchView) searchViewContainer.findViewById(R.id.search);
        _searchView.setVisibility(View.GONE);
        // Keeps the field expanded; clearFocus below keeps it from taking focus on creation.
        _searchView.setIconified(false);
        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                updateFilter(newText);
                // Marks the change as handled after the list filter has been updated.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                SoftKeyboardUtil.hideKeyboard(context, _searchView);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }
        });
        _searchView.clearFocus();
        _listView.setOnScrollListener(this);
        return view;
    }

    private void setAttribute(ValuesAttribute attribute)
    {
        _attribute = attribute;
        _adapter = new ValuesAdapter(_context, _attribute, _autoUpdate);

        int n = attribute.getVisibleValues().size();
        if (n > SEARCH_BAR_LIMIT) {
            _searchView.setVisibility(View.VISIBLE);
        }

        _listView.setAdapter(_adapter);

        if (_autoUpdate) {
            _attribute.addObserver(this, false);
        }
    }

    private static class ValueFilter extends TextFilter<Value>
    {
        /**
         * Matches values by their name through TextFilter; a null pattern is passed at
         * construction.
         */
        public ValueFilter(String pattern)
        {
            super(pattern);
        }

        @Override
        protected String extractText(Value value)
        {
            return value.getName();
        }
    }

    /**
     * Called on every query change. Setting the same filter again after changing its pattern is
     * how the adapter receives the new text.
     */
    private void updateFilter(String text)
    {
        // update list view
        if (_adapter != null) {
            // set search filter
            _filter.setPattern(text);
            // update model
            _adapter.setFilter(_filter);
        }
    }
}
