/*
 * Draws a one-pixel divider under each visible RecyclerView child, with a white strip beneath the
 * divider on order-position and delivery-header rows. getItemOffsets reserves the divider's height
 * below every item. onDraw then walks the attached children, classifies each one by the model in
 * its holder, and insets the divider's left edge by class. The _bounds rect is shared by all
 * children and overwritten on each iteration.
 */
package com.pelmeria.android.common.order.decorator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.pelmeria.android.common.order.delivery.DeliveryHeaderItemModel;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;

/**
 * 条目分割线
 */
public class OrderDetailItemDecoration extends ItemDecoration {

	/**
	 * Extra left inset in pixels, converted once from dp in the constructor and added only for
	 * header rows.
	 */
	private final int _leftOffset;
	/**
	 * Divider shape with an intrinsic size of 1x1 px; its intrinsic height is both the gap
	 * reserved below each item and the thickness drawn into it.
	 */
	private final ShapeDrawable _divider;
	private final Rect _bounds = new Rect();
	/**
	 * White paint for the strip drawn under position and header dividers, so the area left of an
	 * inset divider shows white instead of the parent's background.
	 */
	private final Paint _paint = new Paint();

	public OrderDetailItemDecoration(float leftOffset, int color) {
		_leftOffset = StyleUtil.dpToPixel(leftOffset);
		_divider = new ShapeDrawable(new RectShape());
		_divider.getPaint().setColor(color);
		_divider.setIntrinsicWidth(1);
		_divider.setIntrinsicHeight(1);
		_paint.setColor(Color.WHITE);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, State state) {
		// Without a layout manager there are no laid-out children to decorate.
		if (parent.getLayoutManager() == null) {
			return;
		}
		drawVertical(c, parent);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
		// Every item, whatever its type, gets 1 px added below it, and the divider is drawn into
		// that gap.
		outRect.set(0, 0, 0, _divider.getIntrinsicHeight());
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		c.save();
		final int left;
		final int right;
		// TODO: Handle view rotation
		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
		} else {
			left = 0;
			right = parent.getWidth();
		}

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, _bounds);
			// Adding the translation lets dividers follow items while they animate; top sits one
			// divider height above that bottom.
			final int bottom = _bounds.bottom + Math.round(child.getTranslationY());
			final int top = bottom - _divider.getIntrinsicHeight();

			final ChildType childType = typeForChild(parent, child);
			final int adjustedLeft;
			if (childType != ChildType.MISC) {
				adjustedLeft = left + leftDividerOffsetForChild(parent, child, childType);
				// Narrows _bounds to the 1 px strip at the bottom of the decorated bounds and
				// fills it white across the full decorated width, before the inset divider is
				// drawn over it.
				_bounds.top = _bounds.bottom - _divider.getIntrinsicHeight();
				c.drawRect(_bounds, _paint);
			} else {
				adjustedLeft = left;
			}
			// MISC rows keep the unadjusted left edge, so their divider spans the full width.
			_divider.setBounds(adjustedLeft, top, right, bottom);
			_divider.draw(c);
		}
		c.restore();
	}

	/**
	 * Classification uses the model of an ItemViewHolder; any other holder, or any other model,
	 * counts as MISC.
	 */
	private ChildType typeForChild(RecyclerView parent, View child) {
		final ViewHolder holder = parent.getChildViewHolder(child);
		if (holder instanceof ItemViewHolder) {
			final ItemModel model = ((ItemViewHolder)holder).getModel();
			if (model instanceof OrderDetailPositionItemModel) {
				return ChildType.POSITION;
			} else if (model instanceof DeliveryHeaderItemModel) {
				return ChildType.HEADER;
			}
		}
		return ChildType.MISC;
	}

	private int leftDividerOffsetForChild(RecyclerView parent, View child, ChildType childType) {
		if (childType == ChildType.POSITION) {
			final int childPosition = parent.getChildAdapterPosition(child);
			final Adapter<?> adapter = parent.getAdapter();
			// A position row is inset by its own left padding only when the next adapter item has
			// the same view type. For example, item 3 of 5 followed by another position row is
			// inset, while the last item, or a row followed by a different type, gets a divider
			// starting at the left edge.
			final boolean offset = (childPosition < adapter.getItemCount() - 1)
					&& (adapter.getItemViewType(childPosition) == adapter.getItemViewType(childPosition + 1));
			return offset ? child.getPaddingLeft() : 0;			
		} else {
			// Header rows are inset by the dp offset plus the child's left padding.
			return _leftOffset + child.getPaddingLeft();
		}
	}

	private enum ChildType {
		MISC,
		HEADER,
		POSITION
	}

}
