/*
 * Shows a two-row single-choice list that asks whether delivery should be as soon as possible or
 * on another date, and records the answer as a DeliveryDateSelectionType. Row 0 maps to ASAP and
 * row 1 to CUSTOM, both when the list is drawn and when a row is clicked.
 * setSelectedDeliveryDateSelectionType may be called before the view exists; updateListItems skips
 * drawing until onCreateView has created the list, and then rebuilds the adapter, click listener
 * and checked row from the stored type.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;

@Product(path = "commerce", productId = DeliveryDateInitialSelectionViewController.class)
public class DefaultDeliveryDateInitialSelectionViewController extends CheckoutViewControllerBase
    implements DeliveryDateInitialSelectionViewController {

    @Inject
    private Context _context;
    private ListView _listView;
    /**
     * Defaults to ASAP, so the first row is checked when nothing has been set before the view is
     * created.
     */
    private DeliveryDateSelectionType _selectedDeliveryDateSelectionType = DeliveryDateSelectionType.ASAP;

    @Override
    public DeliveryDateSelectionType getSelectedDeliveryDateSelectionType() {
        return _selectedDeliveryDateSelectionType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.delivery_date);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp()
            .getTracker()
            .trackAppView(
                DefaultTrackCategory.Checkout,
                DefaultTrackContext.Checkout,
                CheckoutStepName.DELIVERY_DATE.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Single-choice mode is needed for setItemChecked below to keep exactly one row checked.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        updateListItems();
        return _listView;
    }

    @Override
    public void setSelectedDeliveryDateSelectionType(DeliveryDateSelectionType selectedDeliveryDateSelectionType) {
        _selectedDeliveryDateSelectionType = selectedDeliveryDateSelectionType;
        updateListItems();
    }

    protected void updateListItems() {
        if (_listView == null) {
            return;
        }

        // Update list items.
        ArrayList<ListItem> listItems = new ArrayList<>();
        // The order of these two adds is what ties index 0 to ASAP and index 1 to CUSTOM in both
        // the checked-row lookup and the click listener.
        listItems.add(
            new CheckableListItem(
                _context,
                _context.getString(R.string.delivery_date_asap),
                true));
        listItems.add(
            new CheckableListItem(
                _context,
                _context.getString(R.string.delivery_date_other),
                true));

        ListItemAdapter listItemAdapter = new ListItemAdapter(_context, listItems);
        _listView.setAdapter(listItemAdapter);
        // The listener is attached again on every rebuild, together with the new adapter.
        _listView.setOnItemClickListener(createOnItemClickListener());

        // Set selected delivery type.
        int selectedIndex = (_selectedDeliveryDateSelectionType == DeliveryDateSelectionType.ASAP) ? 0 : 1;
        _listView.setItemChecked(selectedIndex, true);
    }

    private AdapterView.OnItemClickListener createOnItemClickListener() {
        return (parent, view, index, id) -> {
            Object item = parent.getAdapter().getItem(index);
            // Non-ListItem entries are rejected before the cast, so the selected type stays
            // unchanged.
            if (!(item instanceof ListItem)) {
                IfxAssert.debugFail("Not a list item: " + item);
                return;
            }

            ((ListItem) item).performClick();
            // The click changes only the field and does not rebuild the list; any index other than
            // 0 means CUSTOM.
            _selectedDeliveryDateSelectionType = (index == 0)
                ? DeliveryDateSelectionType.ASAP
                : DeliveryDateSelectionType.CUSTOM;
        };
    }
}
