/*
 * Renders a title followed by one icon-text row per information message. assemble builds the
 * container with the title as its first child and applies a style made by the factory. setModel
 * then sets the title and rebuilds every row after it. The current style and the list of rows are
 * kept so that a later applyStyle call also restyles the rows that already exist.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.view.View;

import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailInformationItem.class)
public class DefaultOrderDetailInformationItem implements OrderDetailInformationItem,
    ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _titleUi;

    private OrderDetailInformationItemStyle _style;

    private List<IconTextUI>  _messageUiList = new ArrayList<>();

    /**
     * Injected factory that setModel uses to create rows; assemble uses the factory passed to it
     * instead.
     */
    @Inject
    private ComponentFactory _factory;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(OrderDetailInformationItemModel model) {
        _titleUi.setText(model.title);

        // Drops the previous model's message rows and leaves the title, the first child, in place.
        // The row list is cleared alongside so it keeps matching the container.
        _container.removeElements(1, _container.getChildCount() - 1);
        _messageUiList.clear();

        IconTextStyle iconTextStyle = _style.getIconTextStyle();

        // An empty message list leaves only the title on screen.
        for (IconTextModel infoMessage : model.infoMessages) {
            IconTextUI iconTextUI = _factory.create(IconTextUI.class);
            iconTextUI.setModel(infoMessage);
            _container.addElement(iconTextUI);

            iconTextUI.applyStyle(iconTextStyle);

            _messageUiList.add(iconTextUI);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _titleUi = factory.create(TextUI.class);
        _container.addElement(_titleUi);

        OrderDetailInformationItemStyle style =
            factory.create(OrderDetailInformationItemStyle.class);
        // Goes through applyStyle so that _style is set; setModel reads it, so assemble must run
        // before the first model.
        applyStyle(style);
    }

    @Override
    public void applyStyle(OrderDetailInformationItemStyle style) {
        _style = style;

        _container.applyStyle(_style.getContainerStyle());
        _titleUi.applyStyle(_style.getTitleStyle());

        IconTextStyle iconTextStyle = _style.getIconTextStyle();
        for (IconTextUI messageUi : _messageUiList) {
            messageUi.applyStyle(iconTextStyle);
        }
    }
}
