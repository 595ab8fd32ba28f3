/*
 * Shows every item of a ListAdapter as a child of a vertical LinearLayout and adds the list's
 * touch, click, long-press and check handling itself. An ACTION_DOWN maps the touch point to an
 * item index by hit-testing the item views, marks that item pressed and posts a long-press
 * runnable. Later MOVE, UP and CANCEL events, and the runnable, all act on the index stored at the
 * down event. A release before the long-press timeout cancels the runnable and runs the click
 * path, which changes check state according to the choice mode and then calls the click listener.
 * The nested Observer rebuilds all children whenever the registered adapter reports a change.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item views and divider images are both children, so child indices do not match adapter
 * positions; the rest of the code indexes items only through _itemViews.
 */
public class StaticListView extends LinearLayout {
	public static final int INVALID_POSITION = -1;
	public static final int CHOICE_MODE_NONE = 0;
	public static final int CHOICE_MODE_SINGLE = 1;
	public static final int CHOICE_MODE_MULTIPLE = 2;

	/**
	 * Index equals adapter position; reloadViews replaces the list on every rebuild.
	 */
	private List<View> _itemViews = new ArrayList<>();
	/**
	 * Both values are set only on ACTION_DOWN, so later events act on the item first touched, not
	 * the one under the finger.
	 */
	private int _motionY;
	private int _motionPosition;
	private int _touchSlop;
	private int _choiceMode;
	/**
	 * Only read in CHOICE_MODE_SINGLE.
	 */
	private int _checkedPosition = INVALID_POSITION;
	private ListAdapter _adapter;
	private Drawable _divider;
	/**
	 * Passed as the parent argument to both item listeners.
	 */
	private DummyAdapterView _dummyAdapterView;
	private AdapterView.OnItemClickListener _onItemClickListener;
	private AdapterView.OnItemLongClickListener _onItemLongClickListener;
	/**
	 * Created lazily and reused by every hit test.
	 */
	private Rect _touchFrame;
	private CheckForLongPress _checkForLongPress;
	private Observer _observer;

	public StaticListView(Context context) {
		this(context, null);
	}

	public StaticListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);

		_observer = new Observer(this);
		_touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		// Read the divider from the list view style attributes
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ListView, R.attr.listViewStyle, 0);
		// When no divider is set, reloadViews adds no divider images.
		_divider = a.getDrawable(R.styleable.ListView_android_divider);
		a.recycle();

		_dummyAdapterView = new DummyAdapterView(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		int motionPosition = pointToPosition(x, y);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_motionY = y;
			_motionPosition = motionPosition;
			View v = getItemView(_motionPosition);
			if (v != null && isItemEnabled(_motionPosition)) {
				v.setPressed(true);
				if (_checkForLongPress == null) {
					_checkForLongPress = new CheckForLongPress();
				}
				// Removed again on a quick ACTION_UP or on ACTION_CANCEL; otherwise
				// CheckForLongPress runs after the timeout.
				postDelayed(_checkForLongPress,
						ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only vertical distance from the down point is compared with the slop; horizontal
			// movement keeps the item pressed.
			if (Math.abs(_motionY - y) > _touchSlop) {
				v = getItemView(_motionPosition);
				if (v != null && isItemEnabled(_motionPosition)) {
					v.setPressed(false);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			v = getItemView(_motionPosition);
			if (v != null && isItemEnabled(_motionPosition)) {
				v.setPressed(false);
				// With a 500 ms timeout, a release after 300 ms removes the runnable and clicks;
				// after 600 ms the runnable has already run and no click follows.
				if (ev.getEventTime() - ev.getDownTime() < ViewConfiguration
						.getLongPressTimeout()) {
					Handler handler = getHandler();
					if (handler != null) {
						handler.removeCallbacks(_checkForLongPress);
					}
					performClick(_motionPosition);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			v = getItemView(_motionPosition);
			if (v != null && isItemEnabled(_motionPosition)) {
				v.setPressed(false);
			}
			Handler handler = getHandler();
			if (handler != null) {
				handler.removeCallbacks(_checkForLongPress);
			}
			break;
		}

		// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
		// this view.
		return true;
	}

	public ListAdapter getAdapter() {
		return _adapter;
	}

	public int getCheckedItemPosition() {
		return (_choiceMode == CHOICE_MODE_SINGLE) ? _checkedPosition
				: INVALID_POSITION;
	}

	public SparseBooleanArray getCheckedItemPositions() {
		// Returns null in CHOICE_MODE_NONE; only Checkable item views get an entry, keyed by
		// position.
		if (_choiceMode != CHOICE_MODE_NONE) {
			SparseBooleanArray array = new SparseBooleanArray();
			for (int i = 0; i < _itemViews.size(); i++) {
				View v = _itemViews.get(i);
				if (v instanceof Checkable) {
					array.put(i, ((Checkable) v).isChecked());
				}
			}
			return array;
		}
		return null;
	}

	public Drawable getDivider() {
		return _divider;
	}

	public View getItem(int position) {
		if (position == INVALID_POSITION || position > _itemViews.size())
			return null;
		return _itemViews.get(position);
	}

	public void setAdapter(ListAdapter adapter) {
		ListAdapter oldAdapter = _adapter;

		// Unregistering first stops the old adapter from triggering reloads of the new one.
		if (oldAdapter != null) {
			oldAdapter.unregisterDataSetObserver(_observer);
		}

		_adapter = adapter;
		// The new adapter must be non-null, since registration is called on it directly.
		adapter.registerDataSetObserver(_observer);

		// Builds the item views at once instead of waiting for the adapter's first change.
		_observer.onChanged();
	}

	public void setChoiceMode(int choiceMode) {
		_choiceMode = choiceMode;
	}

	public void setDivider(Drawable divider) {
		_divider = divider;
	}

	/**
	 * In single mode a false value is ignored; true clears the previous item and checks and
	 * activates the new one, e.g. with 2 checked, setItemChecked(5, true) unchecks 2, checks 5 and
	 * stores 5. Multiple mode changes only Checkable state, and CHOICE_MODE_NONE does nothing.
	 */
	public void setItemChecked(int position, boolean value) {
		switch (_choiceMode) {
		case CHOICE_MODE_SINGLE:
			if (value) {
				// The bound check covers a list that shrank since the position was stored.
				if (_checkedPosition != INVALID_POSITION && _checkedPosition < _itemViews.size()) {
					View oldView = _itemViews.get(_checkedPosition);
					if (oldView instanceof Checkable) {
						((Checkable) oldView).setChecked(false);
					}
					setActivated(_itemViews.get(_checkedPosition), false);
				}
				// Passing INVALID_POSITION with true clears the single selection.
				if (position != INVALID_POSITION) {
					View newView = _itemViews.get(position);
					if (newView instanceof Checkable) {
						((Checkable) newView).setChecked(value);
					}
					setActivated(newView, true);
				}
				_checkedPosition = position;
			}
			break;

		case CHOICE_MODE_MULTIPLE:
			View view = _itemViews.get(position);
			if (view instanceof Checkable) {
				((Checkable) view).setChecked(value);
			}
			break;
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		_onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener onItemLongClickListener) {
		_onItemLongClickListener = onItemLongClickListener;
	}

	private View getItemView(int position) {
		if (position == INVALID_POSITION || position > _itemViews.size())
			return null;
		return _itemViews.get(position);
	}

	private boolean isItemEnabled(int position) {
		// Negative positions, such as INVALID_POSITION from a miss, count as disabled without
		// asking the adapter.
		return position >= 0 ? _adapter.isEnabled(position) : false;
	}

	private void performClick(int position) {
		if (_choiceMode != CHOICE_MODE_NONE) {
			View view = _itemViews.get(position);
			// Items that are not Checkable are always checked, never toggled; in single mode
			// clicking the checked item gives false, which setItemChecked ignores, so it stays
			// checked.
			boolean checked = true;
			if (view instanceof Checkable) {
				checked = !((Checkable) view).isChecked();
			}
			setItemChecked(position, checked);
		}

		if (_onItemClickListener != null) {
			View view = _itemViews.get(position);
			// The id argument is always 0.
			_onItemClickListener.onItemClick(_dummyAdapterView, view, position,
					0);
		}
	}

	/**
	 * Returns false when no long-click listener is set.
	 */
	private boolean performLongClick(int position) {
		boolean retVal = false;
		if (_onItemLongClickListener != null) {
			View view = _itemViews.get(position);
			retVal = _onItemLongClickListener.onItemLongClick(_dummyAdapterView,
					view, position, 0);
		}
		return retVal;
	}

	private int pointToPosition(int pointX, int pointY) {
		Rect frame = _touchFrame;
		if (frame == null) {
			_touchFrame = new Rect();
			frame = _touchFrame;
		}
		// Scans from the last item back and skips views that are not VISIBLE; getHitRect gives the
		// rectangle in this view's coordinates, the same frame as the event's x and y.
		for (int i = _itemViews.size() - 1; i >= 0; i--) {
			final View child = _itemViews.get(i);
			if (child.getVisibility() == VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains(pointX, pointY)) {
					return i;
				}
			}
		}
		return INVALID_POSITION;
	}

	private void reloadViews() {
		int size = (_itemViews == null) ? 0 : _itemViews.size();
		// The old views are copied before removeAllViews so the adapter can be offered them as
		// convertView.
		List<View> oldViews = new ArrayList<>(size);
		for (int n = 0; n < size; n++) {
			oldViews.add(_itemViews.get(n));
		}

		Iterator<View> recycler = oldViews.iterator();
		removeAllViews();
		_itemViews = new ArrayList<>();

		int count = _adapter.getCount();
		for (int i = 0; i < count; i++) {
			// The view that held index i in the last build is offered for position i; positions
			// beyond the old count get null.
			View oldView = recycler.hasNext() ? recycler.next() : null;
			View v = _adapter.getView(i, oldView, this);
			_itemViews.add(v);
			addView(v);
			// add divider
			Drawable divider = getDivider();
			// A new stretched ImageView follows each item, the last one included.
			if (divider != null && (i < count)) {
				ImageView dividerImage = new ImageView(getContext());
				dividerImage.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				dividerImage.setImageDrawable(divider);
				dividerImage.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(dividerImage);
			}
		}
	}

	private void setActivated(View view, boolean activated) {
		view.setActivated(activated);
	}

	private class CheckForLongPress implements Runnable {
		@Override
		public void run() {
			// Reads _motionPosition when the runnable fires, that is, the item of the latest
			// ACTION_DOWN.
			int longPressPosition = _motionPosition;
			View v = getItem(longPressPosition);
			if (v != null) {
				longPressPosition = _motionPosition;
				boolean handled = performLongClick(longPressPosition);
				// The pressed state is cleared only when the listener reports the long click as
				// handled.
				if (handled) {
					setPressed(false);
					v.setPressed(false);
				}
			}
		}
	}

	/**
	 * Lets the listeners receive an AdapterView: adapter get and set go to the enclosing list, and
	 * the selection methods throw.
	 */
	private class DummyAdapterView extends AdapterView<ListAdapter> {
		public DummyAdapterView(Context context) {
			super(context);
		}

		@Override
		public ListAdapter getAdapter() {
			return StaticListView.this.getAdapter();
		}

		@Override
		public View getSelectedView() {
			throw new RuntimeException("not supported");
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			StaticListView.this.setAdapter(adapter);
		}

		@Override
		public void setSelection(int position) {
			throw new RuntimeException("not supported");
		}

	};

	/**
	 * onChanged rebuilds every item view, while onInvalidated only removes all children.
	 */
	private class Observer extends DataSetObserver {
		StaticListView _listView;

		public Observer(StaticListView listView) {
			_listView = listView;
		}

		public void onChanged() {
			_listView.reloadViews();
		}

		public void onInvalidated() {
			_listView.removeAllViews();
		}
	};
}
