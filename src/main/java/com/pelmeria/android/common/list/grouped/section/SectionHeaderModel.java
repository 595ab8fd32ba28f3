/*
 * Carries a section header's fixed title and tags the model with SectionHeaderItem's product id; a
 * null title hides the text.
 */
package com.pelmeria.android.common.list.grouped.section;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class SectionHeaderModel extends ItemModelBase {

    public final String title;

    public SectionHeaderModel() {
        this(null);
    }

    public SectionHeaderModel(String title) {
        this.title = title;
        setProductId(SectionHeaderItem.class);
    }
}
