/*
 * Holds the styles a form controller applies: a layout style and a scroll style for the container,
 * a section header style for each group, and a divider style between rows. Each getter is paired
 * with a setter that replaces that style.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FormStyle {

    public LinearLayoutStyle getLayoutStyle();
    public void setLayoutStyle(LinearLayoutStyle style);

    public SectionHeaderItemStyle getGroupHeaderStyle();
    public void setGroupHeaderStyle(SectionHeaderItemStyle style);

    public ViewStyle getDividerStyle();
    public void setDividerStyle(ViewStyle style);

    public ScrollStyle getScrollStyle();
    public void setScrollStyle(ScrollStyle style);

}
