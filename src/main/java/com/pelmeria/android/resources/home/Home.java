/*
 * Holds the id lists of the start page's top departments and paper catalogs plus product-specific
 * fields; the fields are protected so product subclasses can extend the class.
 */
package com.pelmeria.android.resources.home;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * The shop's start page: its top departments and paper catalogs. Products extend it with their own
 * news groups and images.
 */
public class Home {

    @SerializableField(position = 0, type = 23)
    protected Ident32[] _topDepartmentIds;

    @SerializableField(position = 1, type = 23)
    protected Ident32[] _paperCatalogIds;

    /**
     * Left out of toString, which prints only the two id arrays, each on its own line.
     */
    @SerializableField(position = 2, type = 22)
    protected HomeFields _fields;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Home:\n");
        sb.append("Top department ids: ").append(Arrays.toString(_topDepartmentIds)).append("\n");
        sb.append("Paper catalog ids: ").append(Arrays.toString(_paperCatalogIds)).append("\n");
        return sb.toString();
    }

    public Ident32[] getTopDepartmentIds() {
        return _topDepartmentIds;
    }

    /**
     * Only the top department ids have a setter; the paper catalog ids and fields are read-only
     * here.
     */
    public void setTopDepartmentIds(Ident32[] topDepartmentIds) {
        _topDepartmentIds = topDepartmentIds;
    }

    public Ident32[] getPaperCatalogIds() {
        return _paperCatalogIds;
    }

    public HomeFields getFields() {
        return _fields;
    }
}
