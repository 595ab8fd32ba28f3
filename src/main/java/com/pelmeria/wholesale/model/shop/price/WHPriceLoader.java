/*
 * Builds and maintains one WHCombinedPrice for a single product ident by fetching gross and net
 * Price models from the resource model manager. The first load call creates the combined price,
 * snapshots the user's selected contract and price visibility, and registers this loader as a
 * listener on both; later calls reuse it. Visibility changes load whichever side has become
 * visible and toggle the stored observable's visibility, while contract changes reload the net
 * price, whose ident carries the contract id. Subclasses override loadNetPrice or
 * createIdentForNetPrice to change how the net price is keyed.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.wholesale.R;

public class WHPriceLoader implements PriceLoader,
		SelectedContractObserver, PriceVisibilityListener, ContractObserver {

	protected static final boolean	LOG_DEBUG	= false;

	protected App					_app;
	protected WHCombinedPrice			_combinedPrice;
	protected Contract				_contract;
	protected Contract.Observable	_contractObservable;
	protected Price.Observable		_grossPriceObservable;
	/**
	 * Cached visibility flags; the visibility handler compares against them so that only real
	 * changes trigger loading.
	 */
	protected boolean				_grossPriceVisible;
	protected Ident32				_ident;
	protected Price.Observable		_netPriceObservable;
	protected boolean				_netPriceVisible;
	protected SelectedContract		_selectedContract;
	protected IdentByteArray			_selectedContractId;

	public WHPriceLoader(Ident32 ident)
	{
		_app = App.getInstance();
		_ident = ident;
	}

	@Override
	public Price.Observable loadPrice()
	{
		Price.Observable observable = load();

		return observable;
	}

	@Override
	public Price.Observable loadPrice(PriceObserver observer)
	{
		Price.Observable observable = load();
		// The observer is attached to the combined observable, not to the gross or net source.
		observable.addObserver(observer, true);

		return observable;
	}

	@Override
	public void onContractUpdated(Contract contract)
	{
		// Identity comparison: the same contract object notified again causes no reload, while a
		// different object, including null, reloads the net price.
		if (contract != _contract)
		{
			_contract = contract;
			loadNetPriceIfVisible();
		}

	}

	@Override
	public void onPriceVisibilityChanged(PriceVisibility priceVisibility)
	{
		PriceVisibilityValue visibility = priceVisibility.getVisibility();

		boolean grossPricevisibility = visibility.getGrossPricesVisible();
		// Example: gross switching from hidden to shown loads gross and marks it visible;
		// switching from shown to hidden loads nothing but hides the existing observable.
		if (_grossPriceVisible != grossPricevisibility)
		{
			_grossPriceVisible = grossPricevisibility;
			loadGrossPriceIfVisible();
			if (_grossPriceObservable != null)
				_grossPriceObservable.setVisible(_grossPriceVisible);
		}

		boolean netPriceVisibility = visibility.getNetPricesVisible();
		if (_netPriceVisible != netPriceVisibility)
		{
			_netPriceVisible = netPriceVisibility;
			loadNetPriceIfVisible();
			if (_netPriceObservable != null)
				_netPriceObservable.setVisible(_netPriceVisible);
		}
	}

	@Override
	public void onSelectedContractUpdated(SelectedContract selectedContract)
	{
		// A null selected contract is ignored, so the current contract observable and contract
		// stay in place.
		if (selectedContract != null)
		{
			Contract.Observable contractObservable = selectedContract
					.getContract();

			if (_contractObservable != null)
				_contractObservable.removeObserver(this);
			_contractObservable = contractObservable;
			// When the selected contract has no contract observable, the contract is cleared and
			// the net price is reloaded without a contract id.
			if (_contractObservable != null)
				_contractObservable.addObserver(this, true);
			else
			{
				_contract = null;
				loadNetPriceIfVisible();
			}
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one combined price and register the
	 * listeners only once. Gross and net are fetched again on every call, not only the first.
	 */
	public synchronized Price.Observable load()
	{	
		if (_combinedPrice == null)
		{
			_combinedPrice = new WHCombinedPrice();
			_combinedPrice.setUseGrossPriceFallback(_app.getConfigBool(R.bool.useGrossPriceFallback));
			_combinedPrice.setId(_ident);
		
			User user = _app.getUser_2();
	
	
			_selectedContract = user.getSelectedContract();
			_selectedContractId = _selectedContract.getSelectedContractId(); 
			Contract.Observable contractObservable = _selectedContract.getContract();
			_contract = contractObservable != null ? contractObservable.getModel() : null;
			_selectedContract.addObserver(this, true);
	
			PriceVisibility priceVisibility = user.getPriceVisibility();
			PriceVisibilityValue privilegeValue = priceVisibility.getVisibility();
			_grossPriceVisible = privilegeValue.getGrossPricesVisible();
			_netPriceVisible = privilegeValue.getNetPricesVisible();
			priceVisibility.addPriceVisibilityListener(this);
		}

		// Each of the two loads ends in a setter on the combined price, so each dispatches its own
		// state change.
		loadGrossPriceIfVisible();
		
		loadNetPriceIfVisible();

		return _combinedPrice.getObservable();
	}

	protected Ident createIdentForNetPrice() {
		
		
		Ident ident;
		// Example: product ident 42 with contract id C yields arguments "contractId=C" on id 42;
		// without a contract the argument string is null.
		if (_contract != null)
		{
			ident = new Ident32WithArgs(_ident.getId32(),"contractId=" + _contract.getId());
		} else
			ident = new Ident32WithArgs(_ident.getId32(), (String) null);
		return ident;
	}

	protected void loadGrossPrice()
	{
		// Gross uses the plain product ident, so it does not depend on the contract.
		Price grossPrice = (Price) _app.getResourceModelManager().getModel(
				ResourceId.PRICE, _ident);
		_grossPriceObservable = grossPrice.getObservable();
		// Visibility is set before the observable is handed over, so the change dispatched by
		// setGrossPrice already reflects it.
		_grossPriceObservable.setVisible(_grossPriceVisible);
		_combinedPrice.setGrossPrice(_grossPriceObservable);
	}

	
	protected void loadGrossPriceIfVisible()
	{
		if (_grossPriceVisible)
		{
			loadGrossPrice();
		}
	}

	/**
	 * Follows the same sequence as loadGrossPrice, but uses the contract-aware ident from
	 * createIdentForNetPrice.
	 */
	protected void loadNetPrice()
	{
		final Price netPrice = (Price)_app.getResourceModelManager().getModel(ResourceId.NET_PRICE, createIdentForNetPrice());
		_netPriceObservable = netPrice.getObservable();
		_netPriceObservable.setVisible(_netPriceVisible);
		_combinedPrice.setNetPrice(_netPriceObservable);
	}
	
	protected void loadNetPriceIfVisible()
	{
		if (_netPriceVisible)
		{
			loadNetPrice();
		}
	}
}
