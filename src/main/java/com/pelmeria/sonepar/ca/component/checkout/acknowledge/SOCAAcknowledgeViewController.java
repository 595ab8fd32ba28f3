/*
 * Shows the order acknowledgement screen as a grouped vertical list. assemble creates the list UI,
 * style, spacing decoration and order-detail transformers, then turns delivery cells on.
 * setOrderResponse rebuilds every model from the response: acceptance message, order number,
 * order-detail sections with delivery cells, and a prompt to enable push notifications when they
 * are off. setShowDeliveryCells switches between decoration spacing with transparent dividers and
 * plain dividers in the original colour. handleEvent answers the prompt's event by opening the
 * notification settings.
 */
package com.pelmeria.sonepar.ca.component.checkout.acknowledge;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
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
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeMessageItemModel;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeViewController;
import com.pelmeria.android.component.common.item.total.TotalModel;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.checkout.pushnotifications.SOCAOpenNotificationSettingsEvent;
import com.pelmeria.sonepar.ca.component.checkout.pushnotifications.SOCAPushEnableItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = AcknowledgeViewController.class, path = "commerce/wholesale/ca")
public class SOCAAcknowledgeViewController extends CheckoutViewControllerBase implements AcknowledgeViewController {

    // Data
    private OrderResponse _orderResponse;
    /**
     * Starts false, so the setShowDeliveryCells(true) call at the end of assemble sees a change
     * and applies the decoration and transparent dividers.
     */
    private boolean _showDeliveryCells;

    //UI
    private VerticalListUI _listUI;
    private OrderDetailItemDecoration _itemDecoration;
    /**
     * Read from the style before any change; restored when delivery cells are turned off and also
     * used as the decoration's colour.
     */
    private int _originalDividerColor;
    private ListStyle _listStyle;

    // Transformers
    private OrderDetailHeaderInfoTransformer _headerTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.acknowledge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Requires assemble to have created the list UI first.
        return _listUI.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.ORDER_ACKNOWLEDGE.getName());
    }

    // region AcknowledgeViewController

    @Override
    public void setOrderResponse(OrderResponse orderResponse) {
        _orderResponse = orderResponse;
        // Each new response rebuilds the whole model list rather than patching it.
        updateView();
    }

    @Override
    public void setShowDeliveryCells(boolean show) {
        // A repeated value does nothing, which also keeps the decoration from being added twice.
        if (_showDeliveryCells != show) {
            _showDeliveryCells = show;
            if (_showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(_originalDividerColor);
            }
            // Only the transformer's flag changes here; list contents are not rebuilt until the
            // next setOrderResponse.
            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);

            // Reapplied so the divider colour change takes effect on screen.
            _listUI.applyStyle(_listStyle);
        }
    }

    // endregion

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        _listUI = factory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);
        _listUI.setEventHandler(this);

        _listStyle = factory.create(VerticalListStyle.class);
        // Captured before setDividerSize(0), so the value is the style's default colour.
        _originalDividerColor = _listStyle.getDividerColor();

        _listStyle.setDividerSize(0);

        // The spacing value and the saved divider colour go to the decoration, which draws the
        // separation while delivery cells are shown.
        float spacing = 24;
        _itemDecoration = new OrderDetailItemDecoration(spacing, _originalDividerColor);

        // Must run before the following setShowDeliveryCells call, which uses the delivery
        // transformer.
        createTransformers(factory);

        // apply defaults
        setShowDeliveryCells(true);
    }

    @Override
    public boolean handleEvent(Event event) {

        if (event instanceof SOCAOpenNotificationSettingsEvent){

            // Uses the same channel name that showNotificationItem checks.
            getApp().getPushService().openNotificationSettings("default_channel");

            return true;
        }

        // Any other event goes to the base controller.
        return super.handleEvent(event);
    }

    /**
     * Protected so subclasses can swap transformers; an override must still set all five fields,
     * since later methods call each one.
     */
    protected void createTransformers(ComponentFactory factory) {
        _headerTransformer = factory.create(OrderDetailHeaderInfoTransformer.class);
        _headerTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);

        _basketTotalTransformer = factory.create(OrderDetailBasketTotalTransformer.class);

        _detailCellsTransformer = factory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);

        _detailMessagesTransformer = factory.create(OrderDetailMessagesTransformer.class);

        _detailDeliveryTransformer = factory.create(OrderDetailDeliveryTransformer.class);
        // Passed to the delivery transformer once at creation and never changed afterwards.
        _detailDeliveryTransformer.setShowTitleOnlyWithEstimatedDelivery(true);
    }

    private void updateView() {
        List<ItemModel> models = createModels();
        // If the list ends with a section header whose title is null, it is dropped so the list
        // does not end on an empty header.
        int lastModelIndex = models.size() - 1;
        ItemModel lastModel = models.get(lastModelIndex);
        if(lastModel instanceof SectionHeaderModel && ((SectionHeaderModel)lastModel).title == null) {
            models.remove(lastModelIndex);
        }
        _listUI.setModels(models);
    }

    private List<ItemModel> createModels() {
        GroupedListBuilder builder = new GroupedListBuilder(getContext());
        // With no response, nothing is added and the builder builds an empty grouping.
        if(_orderResponse != null) {
            if(_orderResponse.acceptanceMessage != null) {
                ItemModel acceptanceMessageModel = createAcceptanceMessageModel(_orderResponse.acceptanceMessage);
                builder.startSection().addModel(acceptanceMessageModel);
            }
            if(_orderResponse.orderNumber != null) {
                ItemModel orderNumberModel = addOrderNumberModel(_orderResponse.orderNumber);
                builder.startSection().addModel(orderNumberModel);
            }
            // Order-detail sections are added only when the detail exists and reports itself
            // available.
            if(_orderResponse.orderDetail != null && _orderResponse.orderDetail.isAvailable()) {
                addOrderDetailModels(_orderResponse.orderDetail, builder);
            }

            // The notification section comes last, after any order-detail sections.
            if (showNotificationItem()){
                builder.startSection(R.string.checkout_acknowledge_notification_section)
                        .addModel(new SOCAPushEnableItemModel());
            }
        }
        return builder.build();
    }

    private ItemModel createAcceptanceMessageModel(String acceptanceMessage) {
        return new AcknowledgeMessageItemModel(acceptanceMessage);
    }

    private ItemModel addOrderNumberModel(String orderNumber) {
        // The order number is shown as a single total-style row labelled with the order-number
        // string.
        TotalModelEntry modelEntry = new TotalModelEntry(getContext().getString(R.string.order_nr), orderNumber);
        return new TotalModel(modelEntry);
    }

    private void addOrderDetailModels(OrderDetail orderDetail, GroupedListBuilder builder) {
        // Four untitled sections in turn: header info (with the first two arguments null), basket
        // totals, detail cells and messages.
        builder.startSection()
                .addModels(_headerTransformer.transform(null, null, orderDetail))
                .startSection()
                .addModels(_basketTotalTransformer.transform(orderDetail))
                .startSection()
                .addModels(_detailCellsTransformer.transform(orderDetail))
                .startSection()
                .addModels(_detailMessagesTransformer.transform(orderDetail));
        // The delivery transformer writes into the builder itself, using the show-delivery-cells
        // flag last set on it.
        _detailDeliveryTransformer.transform(orderDetail, builder);

    }

    private boolean showNotificationItem(){
        // True only when notifications are disabled for "default_channel". This reaches the push
        // service through the App singleton, while handleEvent uses getApp.
        return (App.getInstance().getPushService().areNotificationsEnabled("default_channel") == false);
    }
}
