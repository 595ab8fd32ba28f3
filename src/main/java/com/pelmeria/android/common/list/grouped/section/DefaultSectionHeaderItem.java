/*
 * Builds a list header row that cannot be clicked: a frame container holding one text view whose
 * visibility and text follow a SectionHeaderModel. The factory calls assemble, which creates the
 * frame and its text child, makes the frame's root this component's root, disables it, and then
 * gets a SectionHeaderItemStyle from the same factory and applies it. getView, setModel and
 * applyStyle all rely on assemble having run first.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SectionHeaderItem.class, path = "commerce")
public class DefaultSectionHeaderItem extends ComponentUIBase implements SectionHeaderItem, ComponentAssembly {

    private FrameLayoutUI _container;
    private TextUI _titleUi;

    @Override
    public View getView() {
        return getRoot();
    }

    @Override
    public void setModel(SectionHeaderModel model) {
        // A null title hides the text view with GONE so it takes no layout space, while the
        // container keeps its styled padding and background.
        if (model.title == null) {
            _titleUi.setVisibility(View.GONE);
        } else {
            _titleUi.setVisibility(View.VISIBLE);
            _titleUi.setText(model.title);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);
        setRoot(_container.getRoot());

        _titleUi = factory.create(TextUI.class);
        _container.addChild(_titleUi);

        getRoot().setEnabled(false);

        SectionHeaderItemStyle style = factory.create(SectionHeaderItemStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(SectionHeaderItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _titleUi.applyStyle(style.getTitleStyle());
    }
}
