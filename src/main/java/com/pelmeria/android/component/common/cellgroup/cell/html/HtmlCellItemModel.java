/*
 * Holds an HTML body and an optional style in final fields; both constructors tag the model with
 * HtmlCellItem.class, the product id DefaultHtmlCellItem uses.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class HtmlCellItemModel extends ItemModelBase {
    public final String htmlBody;
    public final HtmlCellItemStyle style;

    public HtmlCellItemModel(String htmlBody) {
        // The one-argument form leaves the style null.
        this(htmlBody, null);
    }

    public HtmlCellItemModel(String htmlBody, HtmlCellItemStyle style) {
        this.htmlBody = htmlBody;
        this.style = style;
        setProductId(HtmlCellItem.class);
    }
}
