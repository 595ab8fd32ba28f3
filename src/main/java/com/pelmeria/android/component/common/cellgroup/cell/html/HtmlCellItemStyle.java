/*
 * Gets and sets a background color as an int.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

public interface HtmlCellItemStyle {
    public int getBackgroundColor();
    public void setBackgroundColor(int color);
}
