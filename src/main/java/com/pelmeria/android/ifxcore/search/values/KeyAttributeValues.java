/*
 * AttributeValues that also accepts new int keys one at a time.
 */
package com.pelmeria.android.ifxcore.search.values;

public interface KeyAttributeValues extends AttributeValues {
    public void addKey(int key);
}
