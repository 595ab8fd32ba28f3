/*
 * Lays out component UIs in a GridLayout from a data binding and recomputes each child's cell,
 * weights and margins whenever a style is applied. _children mirrors the views added through
 * addElement in the same order, and a child's index in that list decides its cell. Adding an
 * element applies the current style again, so every child, not only the new one, gets its position
 * and spacing; the style is also pushed into the binding.
 */
package com.pelmeria.android.ui.layout.grid;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.gridlayout.widget.GridLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = GridLayoutUI.class)
public class DefaultGridLayoutUI extends ComponentUIBase implements GridLayoutUI, ComponentAssembly {

    private GridLayoutUiBinding _binding;

    @Inject
    private Context _context;

    private GridLayoutStyle _style;

    /**
     * Index order matches the grid's view order because both are appended together and cleared
     * together.
     */
    private List<ComponentUI> _children = new ArrayList<>();

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _binding = GridLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        _style = factory.create(GridLayoutStyle.class);
        applyStyle(_style);
    }

    @Override
    public void addElement(ComponentUI child) {
        _children.add(child);
        _binding.grid.addView(child.getRoot());
        applyStyle(_style);
    }

    @Override
    public void removeAllElements() {
        _children.clear();
        _binding.grid.removeAllViews();
    }

    @Override
    public void applyStyle(GridLayoutStyle style) {
        // Stored before the children are processed, because the helper methods read _style rather
        // than the argument.
        _style = style;
        applyStyleToChildren();
        _binding.setStyle(style);
        _binding.invalidateAll();
    }

    private void applyStyleToChildren() {
        for(int i = 0; i < _children.size(); i++) {
            applyStyleToChild(i);
        }
    }

    private void applyStyleToChild(int i) {
        // A child whose root has no layout params is skipped.
        GridLayout.LayoutParams gridLayoutParams = (GridLayout.LayoutParams)_children.get(i).getRoot().getLayoutParams();
        if(gridLayoutParams != null) {
            adjustLayoutParamsOfChild(gridLayoutParams, i);
        }
    }

    private void adjustLayoutParamsOfChild(GridLayout.LayoutParams gridLayoutParams, int i) {
        // A positive column limit gives explicit cells; any other value lets GridLayout place
        // children in order through UNDEFINED specs.
        if(_style.getMaxColumns() > 0) {
            adjustAxisSpecsForKnownColumnCount(gridLayoutParams, i);
        } else {
            adjustAxisSpecsForUndefinedColumnCount(gridLayoutParams);
        }
        adjustMarginsOfChild(gridLayoutParams, i);
    }

    private void adjustAxisSpecsForKnownColumnCount(GridLayout.LayoutParams gridLayoutParams, int i) {
        // With maxColumns 3, index 4 gives column 1 and row 1, and index 2 gives column 2 and row
        // 0.
        int col = i % _style.getMaxColumns();
        int row = i / _style.getMaxColumns();
        gridLayoutParams.columnSpec = GridLayout.spec(col, _style.getColumnWeight());
        gridLayoutParams.rowSpec = GridLayout.spec(row, _style.getRowWeight());
    }

    private void adjustAxisSpecsForUndefinedColumnCount(GridLayout.LayoutParams gridLayoutParams) {
        gridLayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getColumnWeight());
        gridLayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getRowWeight());
    }

    private void adjustMarginsOfChild(GridLayout.LayoutParams gridLayoutParams, int i) {
        // Margins are cleared first so spacing from an earlier style does not survive a change of
        // column count.
        gridLayoutParams.setMargins(0, 0, 0, 0);
        if(_style.getMaxColumns() > 0) {
            addVerticalSpacingToChild(gridLayoutParams, i);
            addHorizontalSpacingToChild(gridLayoutParams, i);
        }
    }

    private void addVerticalSpacingToChild(GridLayout.LayoutParams gridLayoutParams, int i) {
        // Only children past the first row get a top margin; with 3 columns that is index 3 and
        // up.
        if(i >= _style.getMaxColumns()) {
            gridLayoutParams.topMargin = StyleUtil.dpToPixel(_style.getVerticalSpacing());
        }
    }

    private void addHorizontalSpacingToChild(GridLayout.LayoutParams gridLayoutParams, int i) {
        // Only children outside the first column get a left margin, so spacing falls between
        // columns and never before the first.
        if(i % _style.getMaxColumns() > 0) {
            gridLayoutParams.leftMargin = StyleUtil.dpToPixel(_style.getHorizontalSpacing());
        }
    }
}
