/*
 * Shows the offered delivery options as a single-choice list and tracks which id is chosen. The
 * response and the list view can arrive in either order. Both setDeliveryOptionsResponse and
 * onCreateView call updateView, which does nothing until both exist. updateSelection keeps the
 * chosen id, the checked row and the next button in step, and falls back to the first row when
 * nothing is chosen.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOption;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 *  DeliveryOptionViewController implementation.
 */
@Product(path = "commerce", productId = DeliveryOptionViewController.class)
public class DefaultDeliveryOptionViewController
    extends CheckoutViewControllerBase
    implements DeliveryOptionViewController,
    AdapterView.OnItemClickListener
{
    /**
     * Stays null until the step passes a response; setupListView reads it through updateView.
     */
    private DeliveryOptionsResponse _deliveryOptionsResponse;
    private ListView _listView;
    /**
     * Set by the step, by a tap, or by the first-row fallback, and read back by the step on back
     * and next.
     */
    private Ident _selectedDeliveryOptionId;

    // overriding ViewController

    @Override
    public void onAppear() {
        super.onAppear();

        // Records a view of the delivery-option step each time the screen appears.
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_OPTION.getName());
    }

    // overriding CheckoutViewControllerBase

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _listView = (ListView)inflater.inflate(R.layout.checkout_listview, null);
        // Single-choice mode makes setItemChecked in updateSelection uncheck any other row.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(this);

        // Fills the list at once if the response came before the view existed.
        updateView();
        return _listView;
    }

    // implementing DeliveryOptionViewController

    @Override
    public void setDeliveryOptionsResponse(DeliveryOptionsResponse deliveryOptionsResponse) {
        _deliveryOptionsResponse = deliveryOptionsResponse;
        setTitle(_deliveryOptionsResponse.name);
        // Refills the list if the view already exists; otherwise onCreateView does it later.
        updateView();
    }

    @Override
    public void setSelectedDeliveryOption(Ident deliveryOptionId) {
        _selectedDeliveryOptionId = deliveryOptionId;

        // Before the view exists, the id is only stored and is applied when onCreateView calls
        // updateView.
        if (_listView != null) {
            updateSelection(_listView);
        }
    }

    @Override
    public Ident getSelectedDeliveryOption() {
        return _selectedDeliveryOptionId;
    }

    // implementing OnItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ValidationUtil.validateNotNull(_listView, "_listView");

        DeliveryOptionListItem listItem = (DeliveryOptionListItem)_listView.getItemAtPosition(position);
        // Records the tapped id, which the step reads on back or next.
        _selectedDeliveryOptionId = listItem.getDeliveryOptionId();
        enableNextButton();
    }

    // methods

    protected final void updateView() {
        // A missing context, list view or response means there is nothing to fill yet.
        if (getContext() == null || _listView == null || _deliveryOptionsResponse == null) {
            return;
        }

        setupListView(_listView, _deliveryOptionsResponse);
        // setupListView has already applied the selection, so this second pass checks the same row
        // again.
        updateSelection(_listView);
    }

    protected void setupListView(ListView listView, DeliveryOptionsResponse deliveryOptionsResponse) {
        // Builds one row per option in response order, so row positions match list positions.
        List<ListItem> listItems = new ArrayList<>(deliveryOptionsResponse.deliveryOptions.size());

        for (DeliveryOption deliveryOption : deliveryOptionsResponse.deliveryOptions) {
            listItems.add(createListItem(deliveryOption));
        }

        // A fresh adapter replaces any earlier rows whenever a response is set.
        listView.setAdapter(new ListItemAdapter(getContext(), listItems));
        updateSelection(listView);
    }

    protected CheckableListItem createListItem(DeliveryOption deliveryOption) {
        return new DeliveryOptionListItem(getContext(), deliveryOption.id, deliveryOption.date, deliveryOption.name);
    }

    // defaults to the first option when nothing is selected yet
    protected void updateSelection(ListView listView) {
        // Example: with rows A and B and no choice, A becomes chosen and is checked. An empty list
        // leaves the choice null and the next button disabled.
        if (_selectedDeliveryOptionId == null && listView.getCount() > 0) {
            _selectedDeliveryOptionId = ((DeliveryOptionListItem)listView.getItemAtPosition(0)).getDeliveryOptionId();
        }

        if (_selectedDeliveryOptionId != null) {
            // If the id matches no row, no row is checked and the button state is left unchanged.
            for (int i = 0; i < listView.getCount(); i++) {
                DeliveryOptionListItem listItem = (DeliveryOptionListItem)listView.getItemAtPosition(i);

                if (_selectedDeliveryOptionId.equals(listItem.getDeliveryOptionId())) {
                    listView.setItemChecked(i, true);
                    // A matching row is enough to allow moving on, so the search stops at the
                    // first match.
                    enableNextButton();
                    break;
                }
            }
        } else {
            // Reached only when nothing is chosen and the list is empty.
            disableNextButton();
        }
    }
}
