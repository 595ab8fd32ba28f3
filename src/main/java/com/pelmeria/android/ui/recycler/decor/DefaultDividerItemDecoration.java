/*
 * Draws a solid divider after each visible RecyclerView child and reserves matching space for it.
 * A single ShapeDrawable carries the divider: its paint color is the divider color and its
 * intrinsic width and height are the thickness. getItemOffsets adds that thickness below or to the
 * right of every item, and onDraw paints the drawable into that gap. The orientation set at
 * construction picks the vertical or horizontal pass.
 */
package com.pelmeria.android.ui.recycler.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.style.StyleUtil;

public class DefaultDividerItemDecoration extends RecyclerView.ItemDecoration
{
	/** Current orientation. Either {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}. */
	private int _orientation;
	
	/**
	 * Scratch rect that receives each child's decorated bounds, reused across children instead of
	 * allocating one per child.
	 */
	private final Rect _bounds = new Rect();
	
	/**
	 * The one drawable painted for every divider; its paint color and intrinsic size are the
	 * divider's color and thickness.
	 */
	private ShapeDrawable _drawable = new ShapeDrawable( new RectShape() );
	
	
	private int _size;

	
	/**
	 * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
	 * {@link androidx.recyclerview.widget.RecyclerView}.
	 *
	 * @param orientation The divider's orientation, such as {@link RecyclerView#HORIZONTAL} or
	 *                    {@link RecyclerView#VERTICAL}.
	 * @param color       the divider color.
	 * @param dpSize      the divider size in dp.
	 */
	public DefaultDividerItemDecoration(int orientation, int color, float dpSize)
	{
		_orientation = orientation;
		
		// Color and size are written into the field-initialised drawable; orientation is only read
		// later, at offset and draw time.
		setDividerColor( color );
		setDividerSize( dpSize );
	}
	
	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
	{
		// Without a layout manager there are no laid-out children to draw under.
		if ( parent.getLayoutManager() == null || _drawable == null )
		{
			return;
		}
		
		if ( isOrientationVertical() )
		{
			drawVertical( canvas, parent );
		}
		else
		{
			drawHorizontal( canvas, parent );
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		if ( isOrientationVertical() )
		{
			// Vertical lists reserve the thickness below every item, the last one included, for
			// example 2 px under each row.
			outRect.set( 0, 0, 0, _drawable.getIntrinsicHeight() );
		}
		else
		{
			outRect.set( 0, 0, _drawable.getIntrinsicWidth(), 0 );
		}
	}
	
	/**
	 * Set the {@link ShapeDrawable} of the decoration.
	 *
	 * @param drawable the shape
	 */
	public void setDrawable(Drawable drawable)
	{
		// Color and size set earlier live on the old drawable, so call setDividerColor and
		// setDividerSize again if the new drawable should have them.
		if ( drawable == null )
		{
			throw new IllegalArgumentException( "Drawable cannot be null." );
		}
		
		if ( ! ( drawable instanceof ShapeDrawable ) )
		{
			throw new IllegalArgumentException( "Drawable must be of type ShapeDrawable" );
		}
		
		_drawable = (ShapeDrawable) drawable;
	}
	
	/**
	 * Set the color of the decoration.
	 *
	 * @param color an ARGB color.
	 */
	public void setDividerColor(int color)
	{
		_drawable.getPaint().setColor( color );
	}
	
	/**
	 * Set the size of the decoration.
	 *
	 * @param dpSize the size of the decoration in dp.
	 */
	public void setDividerSize(float dpSize)
	{
		// One pixel value serves as both intrinsic width and height, so either orientation reads
		// the right thickness.
		_size = StyleUtil.dpToPixel(dpSize);
		_drawable.setIntrinsicWidth( _size );
		_drawable.setIntrinsicHeight( _size );
	}
	
	protected int getChildCountForDividerDrawing(RecyclerView parent)
	{
		return parent.getChildCount();
	}
	
	private void drawVertical(Canvas canvas, RecyclerView parent)
	{
		// The canvas state is saved so that the padding clip below is undone by restore.
		canvas.save();
		final int left;
		final int right;
		
		// With clipToPadding, the divider spans only the padded content width and is clipped to
		// the padded area; otherwise it spans the full width.
		if ( parent.getClipToPadding() )
		{
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			canvas.clipRect( left, parent.getPaddingTop(), right,
			                 parent.getHeight() - parent.getPaddingBottom() );
		}
		else
		{
			left = 0;
			right = parent.getWidth();
		}
		
		final int childCount = getChildCountForDividerDrawing(parent);
		for ( int i = 0; i < childCount; i++ )
		{
			final View child = parent.getChildAt( i );
			
			parent.getDecoratedBoundsWithMargins( child, _bounds );
			
			// Adding the rounded translation makes the divider follow animating items. For
			// example, bounds bottom 300, translationY 10.4 and a 2 px size give bottom 310 and
			// top 308, filling the reserved gap.
			final int bottom = _bounds.bottom + Math.round( child.getTranslationY() );
			final int top = bottom - _drawable.getIntrinsicHeight();
			_drawable.setBounds( left, top, right, bottom );
			_drawable.draw( canvas );
		}
		canvas.restore();
	}
	
	private void drawHorizontal(Canvas canvas, RecyclerView parent)
	{
		canvas.save();
		final int top;
		final int bottom;
		
		if ( parent.getClipToPadding() )
		{
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
			canvas.clipRect( parent.getPaddingLeft(), top,
			                 parent.getWidth() - parent.getPaddingRight(), bottom );
		}
		else
		{
			top = 0;
			bottom = parent.getHeight();
		}
		
		final int childCount = getChildCountForDividerDrawing(parent);
		for ( int i = 0; i < childCount; i++ )
		{
			final View child = parent.getChildAt( i );
			parent.getLayoutManager().getDecoratedBoundsWithMargins(child, _bounds);
			
			// This mirrors the vertical case: the divider fills the strip at the right edge of the
			// decorated bounds, shifted by the rounded translationX.
			final int right = _bounds.right + Math.round( child.getTranslationX() );
			final int left = right - _drawable.getIntrinsicWidth();
			_drawable.setBounds( left, top, right, bottom );
			_drawable.draw( canvas );
		}
		canvas.restore();
	}
	
	private boolean isOrientationVertical()
	{
		return _orientation == RecyclerView.VERTICAL;
	}
}
