/*
 * Shows a single-choice list of delivery categories for one checkout step and keeps the chosen
 * category type and method group. Rows come from a DeliveryMethodsResponse: an address-delivery
 * row and a store-pickup row when the response flags them, then one custom row per method group.
 * onCreateView and setDeliveryMethodsResponse both end in updateView, so the data and the view can
 * arrive in either order. Taps, the setters and the default chosen in updateSelection all write
 * the same two fields that the getters return.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = DeliveryCategoryViewController.class, path = "commerce")
public class DefaultDeliveryCategoryViewController extends CheckoutViewControllerBase
        implements DeliveryCategoryViewController, AdapterView.OnItemClickListener {

    /**
     * Holds the delivery methods response.
     */
    private DeliveryMethodsResponse _deliveryMethodsResponse;

    /**
     * Holds the list view.
     */
    private ListView _listView;
    
    /**
     * Holds the selected delivery category.
     */
    private int _selectedType;
    
    /**
     * Holds the selected delivery method group.
     */
    private DeliveryMethodGroup _selectedGroup;
    
    /**
     * Creates an empty view screen.
     */
    public DefaultDeliveryCategoryViewController() {
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.delivery_method);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        
        // Reports an app view under the delivery-category step name each time the screen appears.
        getApp().getTracker()
                .trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_CATEGORY.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // initialize list view
        _listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Single-choice mode makes each setItemChecked call in updateSelection leave exactly one
        // row checked.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(this);
        
        // update view
        updateView();
        // If the response arrived before the view existed, updateView has already filled the list
        // by now; otherwise the list stays empty until setDeliveryMethodsResponse is called.
        return _listView;
    }

    @Override
    public void setDeliveryMethodsResponse(DeliveryMethodsResponse deliveryMethodsResponse) {
        _deliveryMethodsResponse = deliveryMethodsResponse;
        updateView();
    }

    @Override
    public void setSelectedDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup) {
        _selectedGroup = deliveryMethodGroup;
        // Before onCreateView, only the field is stored, and updateView applies it once the list
        // is built.
        if (_listView != null) {
            updateSelection(_listView);
        }
    }

    @Override
    public int getSelectedDeliveryCategoryType() {
        return _selectedType;
    }

    @Override
    public DeliveryMethodGroup getSelectedDeliveryMethodGroup() {
        return _selectedGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row is a DeliveryMethodGroupListItem, because setupListView builds them that way,
        // so the cast holds. A click only records the type and group; the single-choice list draws
        // the check mark itself.
        if (_listView != null) {
            DeliveryMethodGroupListItem item = (DeliveryMethodGroupListItem)_listView.getItemAtPosition(position);
            _selectedType = item.getDeliveryCategoryType();
            _selectedGroup = item.getDeliveryMethodGroup();
        }
    }

    @Override
    public void setSelectedDeliveryCategoryType(int deliveryCategoryType) {
        _selectedType = deliveryCategoryType;
        if (_listView != null) {
            updateSelection(_listView);
        }
    }

    /**
     * Updates the view.
     */
    final protected void updateView() {
        // Does nothing until context, list view and response are all present. Whichever of
        // onCreateView or setDeliveryMethodsResponse runs last triggers the build.
        if (getContext() != null && _listView != null && _deliveryMethodsResponse != null) {
            setupListView(_listView, _deliveryMethodsResponse);
            updateSelection(_listView);
        }
    }

    /**
     * Update the list view.
     *
     * @param listView The list view to modify.
     * @param deliveryMethodsResponse Contains the categories.
     */
    protected void setupListView(ListView listView, DeliveryMethodsResponse deliveryMethodsResponse) {
        Context ctx = getContext();
        // The capacity is the group count plus two, leaving room for the optional address and
        // pickup rows.
        List<ListItem> items = new ArrayList<ListItem>(deliveryMethodsResponse.deliveryMethodGroups.size() + 2);
        if (deliveryMethodsResponse.hasAddressDelivery) {
            String name = ctx.getString(R.string.checkout_shipping_address);
            // The fixed address and pickup rows carry no group, so getDeliveryMethodGroup returns
            // null for them.
            items.add(new DeliveryMethodGroupListItem(ctx, name, DeliveryCategoryViewController.CATEGORY_DELIVERY));
        }

        if (deliveryMethodsResponse.hasStorePickup) {
            String name = ctx.getString(R.string.checkout_pickup_store);
            items.add(new DeliveryMethodGroupListItem(ctx, name, DeliveryCategoryViewController.CATEGORY_PICKUP));
        }

        // Example: with hasAddressDelivery true, hasStorePickup false and groups A and B, the rows
        // are address (CATEGORY_DELIVERY), A (CATEGORY_CUSTOM) and B (CATEGORY_CUSTOM).
        for (DeliveryMethodGroup deliveryMethodGroup: deliveryMethodsResponse.deliveryMethodGroups) {
            items.add(new DeliveryMethodGroupListItem(ctx, deliveryMethodGroup));
        }

        listView.setAdapter(new ListItemAdapter(ctx, items));
    }
    
    /**
     * Updates the selection in the list view.
     * @param listView The list view to update.
     */
    protected void updateSelection(ListView listView) {
        // When no category is chosen yet (type 0), the first row becomes the default. Its type and
        // group are copied back into the fields, so the getters report it without a tap. In the
        // example above, this gives CATEGORY_DELIVERY with a null group.
        if (_selectedType == NO_CATEGORY_SELECTED && listView.getCount() > 0) {
            listView.setItemChecked(0, true);
            DeliveryMethodGroupListItem item = (DeliveryMethodGroupListItem)listView.getItemAtPosition(0);
            _selectedType = item.getDeliveryCategoryType();
            _selectedGroup = item.getDeliveryMethodGroup();
        }
        else {
            // Otherwise the first row whose type matches is checked. A null selected group matches
            // any row of that type. A set group must also be equal, and that is what tells custom
            // rows apart, since they all share CATEGORY_CUSTOM. If no row matches, nothing is
            // checked.
            for (int i = 0; i < listView.getCount(); ++i) {
                Object object = listView.getItemAtPosition(i);
                if (object instanceof DeliveryMethodGroupListItem) {
                    DeliveryMethodGroupListItem item = (DeliveryMethodGroupListItem)object;
                    if (item.getDeliveryCategoryType() == _selectedType) {
                        if (_selectedGroup == null || _selectedGroup.equals(item.getDeliveryMethodGroup())) {
                            listView.setItemChecked(i, true);
                            break;
                        }
                    }
                }
            }
        }
    }
}
