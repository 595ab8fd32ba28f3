/*
 * Represents a page built from an ordered array of CellGroup sections, and getType returns 0 as
 * this page kind's code. toString also prints the _id and _title inherited from Page, and hashCode
 * chains Page's hash with the group array.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * A page made of an array of cell groups.
 */
public class CellPage extends Page {

    private static final long serialVersionUID = 0x00000001;

    public CellPage() {}

    public CellPage(CellGroup[] cellGroups) {
        _cellGroups = cellGroups;
    }


    @Override
    public int hashCode() {
        return HashCodeUtil.hash(super.hashCode(), _cellGroups);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CellPage: id=");  builder.append(_id);
        builder.append(", title=");       builder.append(_title);

        // Groups are listed only when the array is set, so a page built by the no-argument
        // constructor still prints its id and title.
        if (_cellGroups != null) {
            builder.append(", cellGroups count=" + _cellGroups.length + ":\n");
            for (int i = 0; i < _cellGroups.length; i++) {
                builder.append("  CellGroup ["+i+"]: "+_cellGroups[i]+"\n");
            }
        }
        return builder.toString();
    }


    public CellGroup[] getCellGroups() {
        return _cellGroups;
    }

    @Override
    public int getType() { return 0; }


    // Fields ===============================
    @SerializableField(position = 0, type = 23)
    private CellGroup[] _cellGroups;
}
