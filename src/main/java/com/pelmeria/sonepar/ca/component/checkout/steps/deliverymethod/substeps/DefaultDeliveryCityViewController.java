/*
 * Shows candidate cities as a single-choice list and remembers the one tapped. setCities and
 * onCreateView may come in either order, because the list is built only once both the view and the
 * cities exist.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.CACity;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(
path = "commerce/wholesale/ca",
productId = DeliveryCityViewController.class
)
public class DefaultDeliveryCityViewController extends CheckoutViewControllerBase implements DeliveryCityViewController, AdapterView.OnItemClickListener {

	private List<CACity> _cities;
	private ListView _listView;
    private CACity _selectedCity;

	@Override
	public String getTitle() {
		return getContext().getString(R.string.town);
	}

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Town");
    }

    @Override
	public View onCreateView(LayoutInflater inflater) {

		// Inflated without a parent; the base class places the returned view.
		_listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setOnItemClickListener(this);

		updateView();

		return _listView;
	}

	@Override
	public void setCities(List<CACity> cities) {
		_cities = cities;
		updateView();
	}

    @Override
    public CACity getSelectedCity() {
        return _selectedCity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(_cities != null) {
            // Position indexes _cities directly because setupListView adds one item per city in
            // the same order, with each item's id set to its index.
            _selectedCity = _cities.get(position);
        }
    }


    /**
     * Called from both setCities and onCreateView and does nothing until both have supplied their
     * part.
     */
    protected final void updateView() {
		if(_listView != null && _cities != null) {

			setupListView(_listView, _cities);
			updateSelection(_listView);

		}
	}

	protected void setupListView(ListView listView, List<CACity> provinceModels) {
		Context context = getContext();

		int listSize = provinceModels.size();
		List<ListItem> items = new ArrayList<>(listSize);

		for(int i = 0; i < listSize; i++) {

			CACity provinceModel = provinceModels.get(i);

			CheckableListItem listItem = new CheckableListItem(context, provinceModel.getName(), true);
			listItem.setId(i);

			items.add(listItem);
		}
		listView.setAdapter(new ListItemAdapter(getContext(), items));
	}

	/**
	 * A previously selected city still in the list gets its row checked. Otherwise row 0 is
	 * checked and becomes the selection, so cities A and B with no earlier choice leave A checked
	 * and selected. An empty list checks nothing.
	 */
	protected void updateSelection(ListView listView) {



        if(_cities.contains(_selectedCity) || listView.getCount() <= 0) {
            for(int i= 0; i < _cities.size(); i++) {
                CACity city  = _cities.get(i);
                if(city.equals(_selectedCity)) {
                    listView.setItemChecked(i, true);
                    return;
                }
            }

        }
        else {
            listView.setItemChecked(0, true);
            _selectedCity = _cities.get(0);
        }
	}

}
