/*
 * Shows an order and its detail as a vertical list. assemble creates the list UI, its style and a
 * row decoration, gets the five transformers from the factory, and then turns delivery cells on.
 * Each updateView call rebuilds every section from scratch with a GroupedListBuilder and replaces
 * the list's models. setShowDeliveryCells switches between the decoration with transparent
 * dividers and the style's own divider color, and passes the flag to the delivery transformer.
 * assemble must run before any other call, because the other methods use the fields it sets.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows an {@link Order} with its {@link OrderDetail} in a {@link VerticalListUI}.
 */
@Product(path = "commerce", productId = OrderDetailController.class)
public class DefaultOrderDetailController implements OrderDetailController, ComponentAssembly {

    @Inject
    private Context _context;
    private VerticalListUI _listUI;
    private VerticalListStyle _listStyle;
    private OrderDetailItemDecoration _itemDecoration;
    private OrderDetailHeaderInfoTransformer _headerInfoTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;
    /**
     * Divider color the style had before any change; it is put back when delivery cells are
     * hidden.
     */
    private int _originalDividerColor;
    /**
     * Starts false, so the setShowDeliveryCells(true) call at the end of assemble passes the
     * change check and adds the decoration.
     */
    private boolean _showDeliveryCells;

    @Override
    public ComponentUI getComponent() {
        return _listUI;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _listUI = factory.create(VerticalListUI.class);

        // The rows of the order detail differ in height.
        _listUI.setUniformItemHeight(false);

        _listStyle = factory.create(VerticalListStyle.class);
        // This must be read before setShowDeliveryCells runs, because that call sets the color to
        // transparent and hiding the cells later would then restore transparent.
        _originalDividerColor = _listStyle.getDividerColor();
        _listStyle.setDividerSize(0);

        _itemDecoration = new OrderDetailItemDecoration(24, _originalDividerColor);

        // The transformers must exist before the next call, because setShowDeliveryCells passes
        // the flag to the delivery transformer.
        createTransformers(factory);

        // Show the delivery cells by default.
        setShowDeliveryCells(true);
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        // A repeated call with the same value does nothing, so the decoration is never added twice
        // or removed when it is absent.
        if (_showDeliveryCells != showDeliveryCells) {
            _showDeliveryCells = showDeliveryCells;
            if (showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(_originalDividerColor);
            }
            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);

            // Style changes only reach the list once the style is applied again.
            _listUI.applyStyle(_listStyle);
        }
    }

    /**
     * Transforms the given order and its detail into the sections of the list.
     * @param order One of the orders of the user.
     * @param orderDetail The detail of that order.
     */
    @Override
    public void updateView(Order order, OrderDetail orderDetail, Role uiRole,
                           PriceVisibility priceVisibility) {

        // A null price visibility hides prices, and so does NoPrices; any other value shows them.
        boolean showPrices = priceVisibility != null &&
                priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;

        GroupedListBuilder builder = new GroupedListBuilder(_context);
        // The header section is always added, even when orderDetail is null or unavailable, so the
        // list shows at least the order header.
        builder.startSection().addModels(
            _headerInfoTransformer.transform(order, uiRole, orderDetail, showPrices));

        // Without an available detail, the list holds only the header section.
        if (orderDetail != null && orderDetail.isAvailable()) {
            if (showPrices) {
                builder.startSection().addModels(_basketTotalTransformer.transform(orderDetail));
            }
            builder.startSection()
                   .addModels(_detailCellsTransformer.transform(orderDetail))
                   .startSection()
                   .addModels(_detailMessagesTransformer.transform(orderDetail));

            // Unlike the other transformers, this one adds its sections straight to the builder
            // and uses the flag it got from setShowDeliveryCells.
            _detailDeliveryTransformer.transform(orderDetail, builder, showPrices);
        }

        _listUI.setModels(builder.build());
    }

    /**
     * Sets the event handler that receives the events of the list.
     */
    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _listUI.setEventHandler(eventHandler);
    }

    /**
     * Sets every transformer field that updateView and setShowDeliveryCells dereference; an
     * override must still set all five.
     */
    protected void createTransformers(ComponentFactory factory) {
        _headerInfoTransformer = factory.create(OrderDetailHeaderInfoTransformer.class);
        _headerInfoTransformer.setTrackingInfo(DefaultTrackCategory.Order,
                                               DefaultTrackContext.Order);

        _basketTotalTransformer = factory.create(OrderDetailBasketTotalTransformer.class);

        _detailCellsTransformer = factory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Order,
                                                DefaultTrackContext.Order);

        _detailMessagesTransformer = factory.create(OrderDetailMessagesTransformer.class);

        _detailDeliveryTransformer = factory.create(OrderDetailDeliveryTransformer.class);
        // Lets delivery position rows raise clicks, which reach the event handler given through
        // setEventHandler.
        _detailDeliveryTransformer.setPositionsClickable(true);
    }

}
