/*
 * Lists the delivery methods of one DeliveryMethodGroup as a single-choice list and tracks the
 * selected method id, turning the checkout's next button on or off to match.
 * setDeliveryMethodGroup sets the title from the group name and then, like onCreateView, goes
 * through updateView. updateView builds rows only once context, list view and group are all
 * present. updateSelection defaults to the first method when none is chosen and checks the
 * matching row. Taps overwrite the id and enable the next button.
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
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethod;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = DeliveryGroupViewController.class, path = "commerce")
public class DefaultDeliveryGroupViewController extends CheckoutViewControllerBase
    implements DeliveryGroupViewController, AdapterView.OnItemClickListener {

    /**
     * Holds the target group.
     */
    private DeliveryMethodGroup _deliveryMethodGroup;
    
    /**
     * Holds the selected delivery method.
     */
    private Ident _selectedDeliveryMethodId;
    
    /**
     * Holds the list view.
     */
    private ListView _listView;
    
    /**
     * Creates an empty view screen.
     */
    public DefaultDeliveryGroupViewController() {
    }

    @Override
    public void onAppear() {
        super.onAppear();
        
        // Reports an app view under the delivery-method step name each time the screen appears.
        getApp().getTracker()
                .trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_METHOD.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Single choice keeps at most one method row checked at a time.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(this);
        updateView();
        return _listView;
    }

    @Override
    public void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup) {
        _deliveryMethodGroup = deliveryMethodGroup;
        // The group is read for its name before anything else, so a null group fails here.
        setTitle(deliveryMethodGroup.name);
        updateView();
    }

    @Override
    public void setSelectedDeliveryMethodId(Ident deliveryMethodId) {
        _selectedDeliveryMethodId = deliveryMethodId;
        // Before the view exists, only the id is kept; updateView applies it once the list is
        // built.
        if (_listView != null) {
            updateSelection(_listView);
        }
        
    }

    @Override
    public Ident getSelectedDeliveryMethodId() {
        return _selectedDeliveryMethodId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ValidationUtil.validateNotNull(_listView, "_listView");
        // Every row is a DeliveryMethodListItem, as built in setupListView, so the cast holds. A
        // tap is the only path besides updateSelection that enables the next button.
        _selectedDeliveryMethodId = ((DeliveryMethodListItem) _listView.getItemAtPosition(position)).getDeliveryMethodId();
        enableNextButton();
    }

    /**
     * Updates the view.
     */
    final protected void updateView() {
        // Runs from both onCreateView and setDeliveryMethodGroup, and only the later of the two
        // finds everything in place and builds the list.
        if (getContext() != null && _listView != null && _deliveryMethodGroup != null) {
            setupListView(_listView, _deliveryMethodGroup);
            updateSelection(_listView);
        }
    }

    /**
     * Update the list view.
     *
     * @param listView The list view to modify.
     * @param deliveryMethodGroup Contains the group.
     */
    protected void setupListView(ListView listView, DeliveryMethodGroup deliveryMethodGroup) {
        Context ctx = getContext();
        List<ListItem> items = new ArrayList<ListItem>(deliveryMethodGroup.deliveryMethods.size() + 2);
        for (DeliveryMethod deliveryMethod: deliveryMethodGroup.deliveryMethods) {
            // One row per method, in the group's order, each keeping the method's id for matching
            // and its name for display.
            items.add(new DeliveryMethodListItem(ctx, deliveryMethod.id, deliveryMethod.name));
        }

        listView.setAdapter(new ListItemAdapter(ctx, items));
    }
    
    /**
     * Updates the selection in the list view.
     * @param listView The list view to update.
     */
    protected void updateSelection(ListView listView) {
        // With no id chosen and at least one row, the first method's id becomes the selection.
        // Example: methods [A, B] with a null id selects A, then the loop below checks row 0 and
        // enables the next button.
        if (_selectedDeliveryMethodId == null && listView.getCount() > 0) {
            _selectedDeliveryMethodId = ((DeliveryMethodListItem) listView.getItemAtPosition(0)).getDeliveryMethodId();
        }
        
        if (_selectedDeliveryMethodId != null) {
            for (int i = 0; i < listView.getCount(); ++i) {
                DeliveryMethodListItem deliveryMethodListItem = (DeliveryMethodListItem) listView.getItemAtPosition(i);
                // Rows are matched by id equality, so an id that matches no row leaves nothing
                // checked and the button unchanged.
                if (_selectedDeliveryMethodId.equals(deliveryMethodListItem.getDeliveryMethodId())) {
                    listView.setItemChecked(i, true);
                    enableNextButton();
                    return;
                }
                
            }
        }
        else {
            // Reached only when the id is still null, which means the list is empty, so there is
            // nothing to proceed with.
            disableNextButton();
        }
    }
}
