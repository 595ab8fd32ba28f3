/*
 * Supplies the default styles that the form controller applies. assemble creates and configures a
 * vertical layout style, a divider style, a scroll style and a default group header style. The
 * getters return these, and the setters replace them. The controller applies the layout and scroll
 * styles once in its own assemble, but reads the group header and divider styles again on every
 * form build. Replacing the header or divider style therefore affects the next setForm, while
 * replacing the other two does not restyle views already created.
 */
package com.pelmeria.android.component.form;

import android.widget.LinearLayout;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FormStyle.class)
public class DefaultFormStyle implements FormStyle, ComponentAssembly {

    private LinearLayoutStyle _layoutStyle;
    private SectionHeaderItemStyle _groupHeaderStyle;
    private ViewStyle _itemDividerStyle;
    private ScrollStyle _scrollStyle;

    // initialization
    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _layoutStyle = factory.create(LinearLayoutStyle.class);
        _layoutStyle.setWidth(-1.0F);
        _layoutStyle.setHeight(-1.0F);
        // The fields are stacked vertically, one element per row.
        _layoutStyle.setOrientation(LinearLayout.VERTICAL);
        // The colors are ARGB ints with an alpha of 0xff, so they are fully opaque.
        _layoutStyle.setBackgroundColor(0xfff5f5f5);

        _itemDividerStyle = factory.create(ViewStyle.class);
        _itemDividerStyle.setBackgroundColor(0xffdcdcdc);

        _scrollStyle = factory.create(ScrollStyle.class);
        _scrollStyle.setWidth(-1.0F);
        _scrollStyle.setHeight(-1.0F);

        // Created with factory defaults and no further settings.
        _groupHeaderStyle = factory.create(SectionHeaderItemStyle.class);
    }

    // api
    @Override
    public LinearLayoutStyle getLayoutStyle() {
        return _layoutStyle;
    }

    @Override
    public SectionHeaderItemStyle getGroupHeaderStyle() {
        return _groupHeaderStyle;
    }

    @Override
    public ViewStyle getDividerStyle() {
        return _itemDividerStyle;
    }

    @Override
    public ScrollStyle getScrollStyle() {
        return _scrollStyle;
    }

    /**
     * The setters swap the reference without copying, so later changes to the passed style object
     * are seen by whoever reads it next.
     */
    @Override
    public void setLayoutStyle(final LinearLayoutStyle style) {
        _layoutStyle = style;
    }

    @Override
    public void setGroupHeaderStyle(final SectionHeaderItemStyle style) {
        _groupHeaderStyle = style;
    }

    @Override
    public void setDividerStyle(final ViewStyle style) {
        _itemDividerStyle = style;
    }

    @Override
    public void setScrollStyle(final ScrollStyle style) {
        _scrollStyle = style;
    }
}
