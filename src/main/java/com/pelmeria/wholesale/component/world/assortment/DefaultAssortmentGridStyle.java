/*
 * Supplies the wholesale assortment grid style. assemble copies the factory's ImageTileGridStyle,
 * then overrides gravity, background colour, padding and spacing with per-device values. The seven
 * grid fields are plain storage behind the setters and getters, and copyFrom fills them from any
 * GridLayoutStyle source. The assortment controller later reads this padding and spacing to size
 * its grid, and may overwrite the column count and horizontal spacing.
 */
package com.pelmeria.wholesale.component.world.assortment;

import android.view.Gravity;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A default implementation of {@code AssortmentGridStyle} and {@code ComponentAssembly}. Using
 * dependency injection, these styles can be retrieved using ComponentFactory.
 */
@Product(path = "commerce/wholesale", productId = AssortmentGridStyle.class)
public class DefaultAssortmentGridStyle extends StyleBase implements AssortmentGridStyle {
    /**
     * Grid-only values kept beside the base style's fields; they start at zero and change only
     * through the setters below or copyFrom.
     */
    private int _orientation;
    private int _maxColumns;
    private int _maxRows;
    private float _horizontalSpacing;
    private float _verticalSpacing;
    private float _columnWeight;
    private float _rowWeight;

    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        WorldThemeConfiguration theme = factory.create(WorldThemeConfiguration.class);

        ImageTileGridStyle parentStyle = factory.create(ImageTileGridStyle.class);
        // Copying has to come before the setters that follow, because copyFrom overwrites spacing
        // and the base fields; moving it later would replace these per-device values with the
        // parent's.
        copyFrom(parentStyle);
        setLayoutGravity(Gravity.CENTER);
        setBackgroundColor(theme.assortmentBackgroundColor);
        // Each pair is resolved by StyleUtil.getValueForDevice, called in the same argument order
        // the assortment controller uses for its phone and tablet label heights.
        setPaddingTop(StyleUtil.getValueForDevice(16, 56));
        setPaddingBottom(StyleUtil.getValueForDevice(16, 56));
        setPaddingLeft(StyleUtil.getValueForDevice(10, 24));
        setPaddingRight(StyleUtil.getValueForDevice(10, 24));
        // The controller counts columns as (drawable width + spacing) / (icon width + spacing);
        // for example, 340 drawable pixels and 100-wide icons give (340 + 16) / 116 = 3 columns.
        // On phones the controller then replaces this spacing with an evenly spread value.
        setHorizontalSpacing(StyleUtil.getValueForDevice(16, 35));
        // Used only in the tablet row count, (available height - top padding + spacing) / (cell
        // height + spacing).
        setVerticalSpacing(StyleUtil.getValueForDevice(16, 35));
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setMaxColumns(int maxColumns) {
        _maxColumns = maxColumns;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setMaxRows(int maxRows) {
        _maxRows = maxRows;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setHorizontalSpacing(float horizontalSpacing) {
        _horizontalSpacing = horizontalSpacing;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setVerticalSpacing(float verticalSpacing) {
        _verticalSpacing = verticalSpacing;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setColumnWeight(float weight) {
        _columnWeight = weight;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void setRowWeight(float weight) {
        _rowWeight = weight;
    }

    /**
     * {@inheritDoc}
     */
    @Override public int getOrientation() {
        return _orientation;
    }

    /**
     * {@inheritDoc}
     */
    @Override public int getMaxColumns() {
        return _maxColumns;
    }

    /**
     * {@inheritDoc}
     */
    @Override public int getMaxRows() {
        return _maxRows;
    }

    /**
     * {@inheritDoc}
     */
    @Override public float getHorizontalSpacing() {
        return _horizontalSpacing;
    }

    /**
     * {@inheritDoc}
     */
    @Override public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    /**
     * {@inheritDoc}
     */
    @Override public float getColumnWeight() {
        return _columnWeight;
    }

    /**
     * {@inheritDoc}
     */
    @Override public float getRowWeight() {
        return _rowWeight;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void copyFrom(Style other) {
        super.copyFrom(other);

        // Sources that are not a GridLayoutStyle get only the base copy, which leaves all seven
        // grid fields at their current values.
        if (other instanceof GridLayoutStyle) {
            GridLayoutStyle otherStyle = (GridLayoutStyle) other;
            _orientation = otherStyle.getOrientation();
            _maxColumns = otherStyle.getMaxColumns();
            _maxRows = otherStyle.getMaxRows();
            _horizontalSpacing = otherStyle.getHorizontalSpacing();
            _verticalSpacing = otherStyle.getVerticalSpacing();
            _columnWeight = otherStyle.getColumnWeight();
            _rowWeight = otherStyle.getRowWeight();
        }
    }
}
