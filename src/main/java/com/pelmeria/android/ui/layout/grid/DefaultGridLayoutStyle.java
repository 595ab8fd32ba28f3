/*
 * Mutable holder for grid layout settings that DefaultGridLayoutUI reads when it places children:
 * orientation, column and row limits, spacing and weights. assemble sets the defaults, the setters
 * and getters store and return plain values without checks, and copyFrom takes every grid value
 * from another grid style after the base copy.
 */
package com.pelmeria.android.ui.layout.grid;

import androidx.gridlayout.widget.GridLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GridLayoutStyle.class)
public class DefaultGridLayoutStyle extends StyleBase implements GridLayoutStyle, ComponentAssembly {

    private int _orientation;
    /**
     * A value above zero makes DefaultGridLayoutUI give each child a fixed cell and spacing; zero
     * or GridLayout.UNDEFINED leaves placement to the GridLayout.
     */
    private int _maxColumns;
    private int _maxRows;
    /**
     * Spacing values are in dp; DefaultGridLayoutUI turns them into pixel margins with
     * StyleUtil.dpToPixel.
     */
    private float _horizontalSpacing;
    private float _verticalSpacing;
    /**
     * Weights go into GridLayout.spec for every child; the default of 0 gives a column or row no
     * extra share of space.
     */
    private float _columnWeight;
    private float _rowWeight;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        _orientation = GridLayout.HORIZONTAL;
        // UNDEFINED is negative, so by default the grid UI takes its undefined-column path.
        _maxColumns = GridLayout.UNDEFINED ;
        _maxRows = GridLayout.UNDEFINED;
        // Spacing is not set here and stays at the field default of 0.
        _columnWeight = 0;
        _rowWeight = 0;
    }

    @Override
    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    @Override
    public void setMaxColumns(int maxColumns) {
        _maxColumns = maxColumns;
    }

    @Override
    public void setMaxRows(int maxRows) {
        _maxRows = maxRows;
    }

    @Override
    public void setHorizontalSpacing(float horizontalSpacing) {
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setVerticalSpacing(float verticalSpacing) {
        _verticalSpacing = verticalSpacing;
    }

    @Override
    public void setColumnWeight(float columnWeight) {
        _columnWeight = columnWeight;
    }

    @Override
    public void setRowWeight(float rowWeight) {
        _rowWeight = rowWeight;
    }

    @Override
    public int getOrientation() {
        return _orientation;
    }

    @Override
    public int getMaxColumns() {
        return _maxColumns;
    }

    @Override
    public int getMaxRows() {
        return _maxRows;
    }

    @Override
    public float getHorizontalSpacing() {
        return _horizontalSpacing;
    }

    @Override
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public float getColumnWeight() {
        return _columnWeight;
    }

    @Override
    public float getRowWeight() {
        return _rowWeight;
    }

    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);
        // A style that is not a GridLayoutStyle contributes only the base properties; the grid
        // values stay as they were.
        if (style instanceof GridLayoutStyle) {
            GridLayoutStyle gridStyle = (GridLayoutStyle)style;
            _orientation = gridStyle.getOrientation();
            _maxColumns = gridStyle.getMaxColumns();
            _maxRows = gridStyle.getMaxRows();
            _horizontalSpacing = gridStyle.getHorizontalSpacing();
            _verticalSpacing = gridStyle.getVerticalSpacing();
            _columnWeight = gridStyle.getColumnWeight();
            _rowWeight = gridStyle.getRowWeight();
        }
    }
}
