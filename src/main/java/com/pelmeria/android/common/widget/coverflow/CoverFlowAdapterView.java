/*
 * Base for views that show adapter items and report a tap on one of them to an item click
 * listener. Subclasses supply the adapter and call performItemClick with the tapped view and its
 * adapter position.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group that shows the items of an adapter and reports a tap on one of them.
 */
public abstract class CoverFlowAdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(CoverFlowAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener _onItemClickListener;

    public CoverFlowAdapterView(Context context) {
        super(context);
    }

    public CoverFlowAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        _onItemClickListener = listener;
    }

    /**
     * Returns false and plays no sound when no listener is set; otherwise plays the click sound,
     * reports the tap and returns true.
     */
    protected boolean performItemClick(View view, int position) {
        if (_onItemClickListener == null) {
            return false;
        }
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        T adapter = getAdapter();
        // With no adapter, the position itself stands in as the id.
        long id = adapter != null ? adapter.getItemId(position) : position;
        _onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
