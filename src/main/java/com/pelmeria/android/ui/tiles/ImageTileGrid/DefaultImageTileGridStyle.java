/*
 * Holds the grid settings for an image tile grid (orientation, column and row limits, spacing and
 * weights) on top of the common style fields kept by StyleBase. assemble starts from the factory's
 * GridLayoutStyle and copies all of its values. It then sets the size to wrap content and uses the
 * app's default padding both for the padding and for the gaps between tiles. The getters and
 * setters only store and return fields. Besides the setters, copyFrom is how values arrive from
 * another style.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageTileGridStyle.class)
public class DefaultImageTileGridStyle extends StyleBase implements ImageTileGridStyle
{
	// ---------------------------------------------------------------------------------------------------------------------
	// 	MEMBERS
	// ---------------------------------------------------------------------------------------------------------------------

	private int _orientation;
	private int _maxColumns;
	private int _maxRows;
	private float _horizontalSpacing;
	private float _verticalSpacing;
	private float _columnWeight;
	private float _rowWeight;

	// ---------------------------------------------------------------------------------------------------------------------
	// 	PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context)
	{
		// Base assembly comes first, so the copy and the settings below overwrite any fields it
		// set.
		super.assemble(factory, context);

		GridLayoutStyle gridLayoutStyle = factory.create(GridLayoutStyle.class);
		// Copying the factory's grid style gives a default for every grid field, including the
		// ones this method does not set, such as orientation, max columns and rows, and weights.
		copyFrom(gridLayoutStyle);

		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		Padding padding = AppTheme.getDefaultPadding();
		setPaddingTop(padding.top);
		setPaddingBottom(padding.bottom);
		setPaddingLeft(padding.left);
		setPaddingRight(padding.right);

		// Spacing reuses the padding: the horizontal gap equals the left padding and the vertical
		// gap equals the top padding. With a padding of 16 on every side, tiles sit 16 apart and
		// 16 from the grid's edges.
		setHorizontalSpacing(padding.left);
		setVerticalSpacing(padding.top);
	}

	@Override
	public void setOrientation(final int orientation)
	{
		_orientation = orientation;
	}

	@Override
	public void setMaxColumns(final int columnsMax)
	{
		_maxColumns = columnsMax;
	}

	@Override
	public void setMaxRows(final int rowsMax)
	{
		_maxRows = rowsMax;
	}

	@Override
	public void setHorizontalSpacing(final float spacingHorizontal)
	{
		_horizontalSpacing = spacingHorizontal;
	}

	@Override
	public void setVerticalSpacing(final float spacingVertical)
	{
		_verticalSpacing = spacingVertical;
	}

	@Override
	public void setColumnWeight(final float columnWeightSum)
	{
		_columnWeight = columnWeightSum;
	}

	@Override
	public void setRowWeight(final float rowWeight)
	{
		_rowWeight = rowWeight;
	}

	@Override
	public int getOrientation()
	{
		return _orientation;
	}

	@Override
	public int getMaxColumns()
	{
		return _maxColumns;
	}

	@Override
	public int getMaxRows()
	{
		return _maxRows;
	}

	@Override
	public float getHorizontalSpacing()
	{
		return _horizontalSpacing;
	}

	@Override
	public float getVerticalSpacing()
	{
		return _verticalSpacing;
	}

	@Override
	public float getColumnWeight()
	{
		return _columnWeight;
	}

	@Override
	public float getRowWeight()
	{
		return _rowWeight;
	}

	@Override
	public void copyFrom(final Style copyStyle)
	{
		super.copyFrom(copyStyle);

		// Any other Style type fills only the base fields, and the grid fields keep their current
		// values.
		if (copyStyle instanceof GridLayoutStyle)
		{
			GridLayoutStyle gridLayoutStyle = (GridLayoutStyle) copyStyle;

			_orientation = gridLayoutStyle.getOrientation();
			_maxColumns = gridLayoutStyle.getMaxColumns();
			_maxRows = gridLayoutStyle.getMaxRows();

			_horizontalSpacing = gridLayoutStyle.getHorizontalSpacing();
			_verticalSpacing = gridLayoutStyle.getVerticalSpacing();

			_columnWeight = gridLayoutStyle.getColumnWeight();
			_rowWeight = gridLayoutStyle.getRowWeight();
		}
	}
}
