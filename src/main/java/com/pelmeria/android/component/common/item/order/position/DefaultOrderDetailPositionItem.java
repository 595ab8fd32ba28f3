/*
 * Shows one order position as a list item. A horizontal row places the position icon beside a
 * column holding the description and the price, and the messages sit after that row; each part is
 * driven by its own controller. setModel hands the same position to all four controllers, applies
 * the model's style, and decides clickability. For clickable models the position is observed
 * through the swapper, and the callbacks enable or disable the root view. For other models
 * observation is swapped out and the root is disabled at once.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.item.order.position.description.OrderDetailPositionDescriptionController;
import com.pelmeria.android.component.common.item.order.position.messages.OrderDetailPositionMessagesController;
import com.pelmeria.android.component.common.item.order.position.price.OrderDetailPositionPriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailPositionItem.class)
public class DefaultOrderDetailPositionItem implements OrderDetailPositionItem,
    ComponentAssembly, PositionObserver {

    private OrderDetailPositionDescriptionController _descriptionController;
    private PositionIconController _positionIconController;
    private OrderDetailPositionPriceController _priceController;
    private OrderDetailPositionMessagesController _messagesController;


    private LinearLayoutUI _container;

    /**
     * Built with this item as observer, so position callbacks land in onPositionUpdated and
     * onPositionUnavailable.
     */
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper =
        new ObservableSwapper<>(this);


    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(OrderDetailPositionItemModel model) {
        _descriptionController.setPosition(model.position);
        _positionIconController.setPosition(model.position);
        _priceController.setPosition(model.position);
        _messagesController.setPosition(model.position);

        // The model's style replaces the default applied in assemble; applyStyle dereferences it,
        // so the model needs a non-null style.
        applyStyle(model.itemStyle);

        if (model.clickable) {
            // No setClickable call in this branch; the root's enabled state is left to the
            // position callbacks.
            _positionSwapper.swapAndNotify(model.position);
        }else {
            // Observation is swapped out first and the root is disabled after, so the item ends up
            // disabled whatever the previous model left behind.
            _positionSwapper.swapWithoutNotifying(null /* no observation */);
            setClickable(false);
        }

        if (model.showPrice) {
            _priceController.getComponent().setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden price takes no space in the description
            // column.
            _priceController.getComponent().setVisibility(View.GONE);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _container = factory.create(LinearLayoutUI.class);

        LinearLayoutUI descriptionContainer = factory.create(LinearLayoutUI.class);
        _container.addElement(descriptionContainer);

        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        containerStyle.setWidth(-1f);
        descriptionContainer.applyStyle(containerStyle);

        _positionIconController = factory.create(PositionIconController.class);
        descriptionContainer.addElement(_positionIconController.getComponent());


        LinearLayoutUI linearLayoutUI = factory.create(LinearLayoutUI.class);
        descriptionContainer.addElement(linearLayoutUI);

        LinearLayoutStyle descriptionContainerStyle = factory.create(LinearLayoutStyle.class);
        descriptionContainerStyle.setOrientation(LinearLayout.VERTICAL);
        // A zero width with weight 1 lets the column take the width left over beside the icon.
        descriptionContainerStyle.setWidth(0f);
        descriptionContainerStyle.setWeight(1.0f);
        linearLayoutUI.applyStyle(descriptionContainerStyle);

        _descriptionController = factory.create(OrderDetailPositionDescriptionController.class);
        linearLayoutUI.addElement(_descriptionController.getComponent());

        _priceController = factory.create(OrderDetailPositionPriceController.class);
        linearLayoutUI.addElement(_priceController.getComponent());

        _messagesController = factory.create(OrderDetailPositionMessagesController.class);
        // Messages go into the outer container after the icon row, not into the narrower column.
        _container.addElement(_messagesController.getComponent());

        OrderDetailPositionItemStyle itemStyle = factory.create(OrderDetailPositionItemStyle.class);
        applyStyle(itemStyle);
    }

    @Override
    public void onPositionUnavailable(Ident ident, int detailCode, int statusCode)
    {
        setClickable(false);
    }

    @Override
    public void onPositionUpdated(Position position)
    {
        // Only standard article positions are clickable.
        boolean shouldBeClickable = position instanceof StandardArticlePosition;
        setClickable(shouldBeClickable);
    }

    /**
     * Restyles only the outer container and the icon; the description, price and messages keep
     * their own styling.
     */
    public void applyStyle(OrderDetailPositionItemStyle style)
    {
        _container.applyStyle(style.getContainerStyle());
        _positionIconController.applyStyle(style.getIconStyle());
    }

    /**
     * Clickability is expressed only through the root view's enabled flag.
     */
    private void setClickable(boolean clickable)
    {
        _container.getRoot().setEnabled(clickable);
    }
}
