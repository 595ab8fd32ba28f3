/*
 * Shows the order acknowledgement step as a vertical grouped list. assemble creates the list UI,
 * its style, an item decoration and the order detail transformers, then turns delivery cells on;
 * it must run before onCreateView, which returns the list root. Each setOrderResponse rebuilds the
 * models from the response in its own sections: acceptance message, order number and, when the
 * detail is available, header, basket total, detail cells, messages and delivery.
 * setShowDeliveryCells switches between the decoration with transparent dividers and the plain
 * original divider color, and passes the same flag to the delivery transformer.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.common.item.total.TotalModel;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = AcknowledgeViewController.class)
public class DefaultAcknowledgeViewController extends CheckoutViewControllerBase implements AcknowledgeViewController {

    private OrderDetailHeaderInfoTransformer _headerTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;
    private OrderDetailItemDecoration _itemDecoration;

    private ListStyle _listStyle;
    private VerticalListUI _listUI;
    /**
     * Divider color read from the style before anything changes it, so hiding delivery cells can
     * restore it; the item decoration is also given this color.
     */
    private int _originalDividerColor;

    /**
     * Last response passed in; when null, createModels adds no sections at all.
     */
    private OrderResponse _orderResponse;
    /**
     * Starts false, so the setShowDeliveryCells(true) call in assemble passes the guard and
     * applies the delivery-cell setup once.
     */
    private boolean _showDeliveryCells;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.acknowledge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Returns the list created in assemble, so assemble must have run first.
        return _listUI.getRoot();
    }


    @Override
    public void onAppear() {
        super.onAppear();
        // Records a checkout screen view for the acknowledgement step each time the step appears,
        // after the base class has handled the appearance.
        getApp().getTracker().trackAppView(
                DefaultTrackCategory.Checkout,
                DefaultTrackContext.Checkout,
                CheckoutStepName.ORDER_ACKNOWLEDGE.getName());
    }

    @Override
    public void setOrderResponse(OrderResponse orderResponse) {
        this._orderResponse = orderResponse;
        // setShowDeliveryCells does not rebuild the models, so a change to the delivery setting
        // shows up only in lists built by a later call here.
        updateView();
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        if(_showDeliveryCells != showDeliveryCells) {
            // this guard prevents setting invalid ItemDecorators or DividerColor,
            // otherwise further calls to this function will contain invalid original
            // parameters!
            _showDeliveryCells = showDeliveryCells;
            if (_showDeliveryCells) {
                // With delivery cells shown, the decoration gets the original divider color while
                // the list's own dividers are made transparent.
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration);
                // Restores the color saved in assemble rather than reading it from the style,
                // which at this point still holds transparent.
                _listStyle.setDividerColor(_originalDividerColor);
            }
            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);
            // Style changes reach the list only when the style is applied again here.
            _listUI.applyStyle(_listStyle);
        }
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        super.assemble(componentFactory, context);
        _listUI = componentFactory.create(VerticalListUI.class);
        // Item heights are not treated as uniform, because the list mixes message, total and
        // detail rows.
        _listUI.setUniformItemHeight(false);
        _listUI.setEventHandler(this);

        _listStyle = componentFactory.create(VerticalListStyle.class);
        // Must be read before any setDividerColor call, because the setShowDeliveryCells(true)
        // call below overwrites the color with transparent.
        _originalDividerColor = _listStyle.getDividerColor();
        _listStyle.setDividerSize(0);

        // The decoration is created once and then added or removed as delivery cells are toggled,
        // so removeItemDecoration later receives the same instance that was added.
        _itemDecoration = new OrderDetailItemDecoration(24f, _originalDividerColor);

        // The transformers must exist before the setShowDeliveryCells(true) call below, which
        // configures the delivery transformer; an override of createTransformers has to create
        // that transformer as well.
        createTransformers(componentFactory);

        // default setting
        setShowDeliveryCells(true);
    }

    /**
     * Creates the transformers that addOrderDetailModels uses; the header and detail-cell
     * transformers get the checkout tracking category and context, and the delivery transformer is
     * set to show its title only together with an estimated delivery.
     */
    protected void createTransformers(ComponentFactory componentFactory) {
        _headerTransformer = componentFactory.create(OrderDetailHeaderInfoTransformer.class);
        _headerTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);
        _basketTotalTransformer = componentFactory.create(OrderDetailBasketTotalTransformer.class);
        _detailCellsTransformer = componentFactory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);
        _detailMessagesTransformer = componentFactory.create(OrderDetailMessagesTransformer.class);
        _detailDeliveryTransformer = componentFactory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setShowTitleOnlyWithEstimatedDelivery(true);
    }


    /**
     * Drops a trailing section header that has no title, so the list does not end in an empty
     * header. An empty model list is set as it is.
     */
    private void updateView() {
        List<ItemModel> modelList = createModels();
        int size = modelList.size();
        ItemModel itemModel = size > 0 ? modelList.get(size-1) : null;
        if(itemModel instanceof SectionHeaderModel) {
            SectionHeaderModel sectionHeaderModel = (SectionHeaderModel) itemModel;
            if(sectionHeaderModel.title == null) {
                // Removing at index size-1 drops only the last model; a titled header or any other
                // kind of model at the end stays.
                modelList.remove(size-1);
            }
        }
        _listUI.setModels(modelList);
    }

    private List<ItemModel> createModels() {
        // A new builder is created on each call, so every rebuild starts from an empty list.
        GroupedListBuilder groupedListBuilder = new GroupedListBuilder(getContext());

        if (_orderResponse != null) {
            // Each part that is present gets its own section; for example, a response with only an
            // order number yields a single section holding one total row.
            if (_orderResponse.acceptanceMessage != null) {
                ItemModel itemModel = createAcceptanceMessageModel(_orderResponse.acceptanceMessage);
                groupedListBuilder.startSection().addModel(itemModel);
            }
            if (_orderResponse.orderNumber != null) {
                ItemModel itemModel = addOrderNumberModel(_orderResponse.orderNumber);
                groupedListBuilder.startSection().addModel(itemModel);
            }
            // Order detail sections are added only when the detail exists and reports itself
            // available; otherwise the list ends after the order number.
            if (_orderResponse.orderDetail != null && _orderResponse.orderDetail.isAvailable()) {
                addOrderDetailModels(_orderResponse.orderDetail, groupedListBuilder);
            }
        }

        return groupedListBuilder.build();
    }

    private ItemModel createAcceptanceMessageModel(String acceptanceMessage) {

        return new AcknowledgeMessageItemModel(acceptanceMessage);
    }

    private ItemModel addOrderNumberModel(String orderNumber) {
        String orderNumberLabel = getContext().getString(R.string.order_nr);
        // The order number appears as a label-value total row, with the label taken from the
        // order_nr string resource.
        TotalModelEntry totalModelEntry = new TotalModelEntry(orderNumberLabel, orderNumber);
        return new TotalModel(totalModelEntry);
    }

    /**
     * Adds four sections in a fixed order from the models the transformers return, then lets the
     * delivery transformer write into the builder itself, so the delivery content comes after the
     * messages.
     */
    private void addOrderDetailModels(OrderDetail orderDetail, GroupedListBuilder groupedListBuilder) {
        // header is built without addresses
        List<ItemModel> headerModel = _headerTransformer.transform(null, null, orderDetail);
        groupedListBuilder.startSection().addModels(headerModel);

        List<ItemModel> basketModel = _basketTotalTransformer.transform(orderDetail);
        groupedListBuilder.startSection().addModels(basketModel);

        List<ItemModel> cellsModel = _detailCellsTransformer.transform(orderDetail);
        groupedListBuilder.startSection().addModels(cellsModel);

        List<ItemModel> messagesModel = _detailMessagesTransformer.transform(orderDetail);
        groupedListBuilder.startSection().addModels(messagesModel);

        // Unlike the other transformers, this one receives the builder and adds its own content,
        // shaped by the delivery-cell flag set in setShowDeliveryCells.
        this._detailDeliveryTransformer.transform(orderDetail, groupedListBuilder);
    }
}
