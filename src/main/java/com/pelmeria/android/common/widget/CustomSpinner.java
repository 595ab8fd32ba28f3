/*
 * Wraps every adapter given to setAdapter in SkippingAdapter. That wrapper reads the spinner's
 * _skipFirstEntry each time it builds a drop-down row, so changing the flag takes effect the next
 * time the list is drawn, without setting the adapter again. The closed spinner's view, the items
 * and the count pass through unchanged, so position 0 still counts and can be the selection.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose first entry can be a placeholder ("please select"): with skipFirstEntry set, that
 * entry shows while nothing is chosen but is left out of the drop-down list.
 */
public class CustomSpinner extends AppCompatSpinner {

    private boolean _skipFirstEntry;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSkipFirstEntry(boolean skipFirstEntry) {
        _skipFirstEntry = skipFirstEntry;
    }

    public boolean isSkipFirstEntry() {
        return _skipFirstEntry;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A null adapter is passed on as null rather than wrapped.
        super.setAdapter(adapter == null ? null : new SkippingAdapter(adapter));
    }

    /** Hands everything to the wrapped adapter; the first drop-down row is hidden while skipping. */
    private class SkippingAdapter implements SpinnerAdapter {

        private final SpinnerAdapter _adapter;

        SkippingAdapter(SpinnerAdapter adapter) {
            _adapter = adapter;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Position 0 gets a fresh gone view of zero size, so the drop-down shows no row for it
            // and the wrapped adapter is never asked to build one.
            if (_skipFirstEntry && position == 0) {
                View hidden = new View(parent.getContext());
                hidden.setVisibility(View.GONE);
                hidden.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                return hidden;
            }
            // A recycled view may be the plain placeholder made for position 0. It is dropped so
            // the wrapped adapter does not try to reuse it as one of its own rows.
            if (convertView != null && convertView.getVisibility() == View.GONE) {
                convertView = null;
            }
            return _adapter.getDropDownView(position, convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            _adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            _adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return _adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return _adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return _adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return _adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return _adapter.getView(position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same single view type, so the list may hand back the
            // placeholder as convertView for any position, which is why getDropDownView checks for
            // it.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return _adapter.isEmpty();
        }
    }
}
