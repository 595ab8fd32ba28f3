/*
 * Declares the section header list item, an item for SectionHeaderModel that can also take a
 * SectionHeaderItemStyle.
 */
package com.pelmeria.android.common.list.grouped.section;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SectionHeaderItem extends Item<SectionHeaderModel>, ComponentUI {

    void applyStyle(SectionHeaderItemStyle style);
}
