package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyListObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.service.shopselection.ShopSelectionService;

import java.util.Collections;
import java.util.List;

/**
 * The resource type is Object because the instance may be any price resource subclass, or none.
 */
public class Price extends ResourceModel<Object> implements CurrencyListObserver, ModelObservable<PriceObserver> {
	
  public static class Observable extends ResourceModelObservable<Price, PriceObserver> {
    public Observable(Price p) {
      super(p);
    }

    @Override
    public void notifyModelUpdated(PriceObserver priceObserver, Price p) {
      priceObserver.onPriceUpdated(p);
    }

    /**
     * Reduces either id form to a plain Ident32; any other id type is reported as 0.
     */
    @Override
    protected void notifyModelUnavailable(PriceObserver observer, Ident requestId, int code, int result) {
      int ident = 0;
      if(requestId instanceof Ident32) {
        ident = ((Ident32)requestId).getId32();
      } else if(requestId instanceof Ident32WithArgs) {
        ident = ((Ident32WithArgs)requestId).getId32();
      }
      observer.onPriceUnavailable(new Ident32(ident), code, result);
    }

    /**
     * If the price is not visible, it should not be displayed to the user
     *
     * @return true if price should be visible to the user
     */
    public boolean isVisible() { return getUnsafeModel().isVisible(); }

    /**
     * @param isVisible the visibility of the price
     */
    public void setVisible(boolean isVisible) { getUnsafeModel().setVisible(isVisible); }
  }
  
  protected boolean _visible = true;

  private Observable _observable;

  /**
   * Values returned by getType; -1 means there is no price resource.
   */
  public static final int STANDARD_PRICE = 0;
  public static final int REBATE_PRICE = 1;
  public static final int SCALE_PRICE = 2;
  
  
  /**
   * Creates a temporary price from the given prototype.
   * 
   * @return price object, or null if no prototype is given
   */
  public static Price createTempOrNull(com.pelmeria.android.resources.price.Price pricePrototype) {
    if (pricePrototype == null) {
      return null;
    }
    return createTemp(pricePrototype);
  }
  
  /**
   * Builds an unmanaged model of type 3 from a server price.
   */
  protected static Price createTemp(com.pelmeria.android.resources.price.Price serverSourceModel) {
    return (Price) App.getInstance().getResourceModelManager().createTempModel(ResourceId.PRICE, serverSourceModel);
  }

	public Price() {
	  this(false);
	}

	/**
	 * When asked, the price re-notifies its observers whenever the current shop's currency list
	 * changes, so formatted values follow the currency.
	 */
	public Price(boolean updateOnCurrencyUpdate) {
		if (updateOnCurrencyUpdate) {
			Shop.load(ShopSelectionService.getCurrentShopId()).getCurrencyList().addObserver(this, false);
		}
  }

  @Override
  public synchronized void adoptObservers(ResourceModel<?> oldModel) {
    super.adoptObservers(oldModel);
    Observable oldObservable = ((Price)oldModel).getObservable();
    setObservable(oldObservable);
    oldObservable.setModel(this);
  }
	
  @Override
  public void addObserver(PriceObserver observer, boolean afterRegistrationUpdate) {
    this.getObservable().addObserver(observer, afterRegistrationUpdate);
  }

  @Override
  public void removeObserver(PriceObserver observer) {
    getObservable().removeObserver(observer);
  }

  @Override
  protected void onStateChanged(ResourceModelState state) {
    getObservable().notifyOnStateChanged(state);
  }
  
  /**
   * Get the details of this price.
   * 
   * @return price details, empty if there is no price resource
   */
  public List<PriceDetail> getPriceDetails() {
    Object priceInfo = getInstance();
    if (priceInfo instanceof com.pelmeria.android.resources.price.Price) {
      return ((com.pelmeria.android.resources.price.Price) priceInfo).getPriceDetails();
    } else {
      return Collections.emptyList();
    }
  }
  
  @Override
	public void onCurrencysUpdated(List<Currency> model) {
		// Uses the field directly, so it relies on the observable having been created already.
		if(isAvailable()) {
			_observable.notifyObservers();
		}
	}
	
  public PriceFields getFields() {
    PriceFields result;
    Object source = getInstance();
    
    if(source instanceof com.pelmeria.android.resources.price.Price) {
      result = ((com.pelmeria.android.resources.price.Price) source).getPriceFields();
    } else {
      result = null;
    }
    
    return result;
  }
  
  public Observable getObservable() {
    if (_observable == null) {
      _observable = new Observable(this);
    }
  
    return _observable;
  }

	public int getPriceId() {
		return ((Ident32)getId()).getId32();
	}

  /**
   * Get a single price, which is usually one item of the total price.
   * 
   * @see #getTotalValue(int)
   * @return {@link PriceValue} for a single price.
   */
  public PriceValue getSingleValue(int quantity) {
    return getValue();
  }

  /**
   * Get an actual total price by multiplying the single price with the quantity.
   * 
   * @see #getSingleValue(int)
   * @return {@link PriceValue} with a total value time quantity.
   */
  public PriceValue getTotalValue(int quantity) {
    return getValue().multiply(quantity);
  }

  public PriceValue getTotalValue(float quantity) {
    return getValue().multiply(quantity);
  }

	/**
	 * Get the price subclass type. e.g. {@code REBATE_PRICE}
	 * 
	 * @return the type constant
	 */
	public int getType() {
		int result;
		
		Object priceInfo = getInstance();
		if (priceInfo instanceof com.pelmeria.android.resources.price.Price) {
			result = ((com.pelmeria.android.resources.price.Price) priceInfo).getType();
		} else {
		  result = -1;
		}
		
		return result;
	}

	public PriceValue getValue() {
		App app = App.getInstance();
		PriceEngine priceEngine = app.getPriceEngine();
		
		PriceValue result = new DefaultPriceValue(priceEngine, getRawValue());
		
		return result;
	}
	
	/**
	 * If the price is not visible, it should not be displayed to the user
	 *
	 * @return true if price should be visible to the user
	 */
  public synchronized boolean isVisible() {
    return _visible;
  }

  public void setObservable(Observable observable) {
    _observable = observable;
  }

  /**
   * @param isVisible the visibility of the price
   */
  public synchronized void setVisible(boolean isVisible) {
    if (_visible != isVisible) {
      this._visible = isVisible;
      dispatchOnStateChanged();
    }
  }

  /**
   * Only standard and rebate prices carry a value; any other resource gives 0.
   */
  private long getRawValue() {
    long priceValue = 0;

    Object priceInfo = getInstance();

    if (priceInfo instanceof com.pelmeria.android.resources.price.StandardPrice) {
      com.pelmeria.android.resources.price.StandardPrice price = (com.pelmeria.android.resources.price.StandardPrice) priceInfo;
      priceValue = price.getValue();
    }
    else if (priceInfo instanceof com.pelmeria.android.resources.price.RebatePrice) {
      com.pelmeria.android.resources.price.RebatePrice price = (com.pelmeria.android.resources.price.RebatePrice) priceInfo;
      priceValue = price.getValue();
    }

    return priceValue;
  }
}
