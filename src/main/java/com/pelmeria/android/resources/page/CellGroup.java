/*
 * Groups an array of cells under an optional name to form one section of a page, and is
 * Java-serializable with version id 1. CellPage holds an array of these and embeds this toString
 * for each group.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

/**
 * A named group of cells, representing a section of the page.
 */
public class CellGroup implements Serializable {

    private static final long serialVersionUID = 0x00000001;

    public CellGroup() {}

    public CellGroup(String name, Cell[] cells) {
        _name = name;
        _cells = cells;
    }

    @Override
    public int hashCode() {
        // Starts from seed 23 and folds in _name, then _cells, through HashCodeUtil, so swapping
        // the two calls changes the result.
        int result = 23;
        result = HashCodeUtil.hash(result, _name);
        result = HashCodeUtil.hash(result, _cells);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CellGroup: name="); builder.append(_name);
        // Reads _cells.length directly, so _cells must be non-null before toString is called.
        builder.append(", cell count="); builder.append(_cells.length);
        builder.append("\n");
        for (int i = 0; i < _cells.length; i++) {
            builder.append("    Cell["+i+"]: ");
            builder.append(_cells[i]);
            builder.append("\n");
        }

        return builder.toString();
    }

    public String getName() {
        return _name;
    }

    public Cell[] getCells() {
        return _cells;
    }

    // Fields ===========================
    @SerializableField(position = 0, type = 13, optional = true)
    private String _name;
    @SerializableField(position = 1, type = 23)
    private Cell[] _cells;
}
