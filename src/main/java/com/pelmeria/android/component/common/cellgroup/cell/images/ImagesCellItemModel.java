/*
 * List item model for an images cell, tagged with ImagesCellItem.class; it owns a mutable image id
 * list, empty at creation, and a title that may stay null.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.LinkedList;
import java.util.List;

public class ImagesCellItemModel extends ItemModelBase {

    public final List<Ident32> imageIds = new LinkedList<>();

    public String title;

    public ImagesCellItemModel() {
        super();
        setProductId(ImagesCellItem.class);
    }

    public ImagesCellItemModel(String title) {
        this();
        this.title = title;
    }
}
