/*
 * Wraps the chapter entry array with a count and indexed access; the array defaults to empty, so a
 * table created without data reports zero entries.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * The chapters of a catalog in reading order.
 */
public class TableOfContent {

    @SerializableField(position = 0, type = 23)
    private TableOfContentEntry[] _entries = new TableOfContentEntry[0];

    public TableOfContentEntry[] getEntries() {
        return _entries;
    }

    public int getEntryCount() {
        return _entries.length;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for any index outside 0 to getEntryCount() minus 1.
     */
    public TableOfContentEntry getEntry(int index) {
        return _entries[index];
    }

    @Override
    public String toString() {
        return "TableOfContent" + Arrays.toString(_entries);
    }
}
