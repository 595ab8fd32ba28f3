/*
 * Derives a price for a quantity of a base price. It listens for state changes of the base price's
 * observable, stores the latest base Price, and mirrors its state and visibility. Its value is the
 * base price's total for the quantity. If the base turns out to be a RebatePrice,
 * updateQuantityPriceType builds a QuantityRebatePrice and hands it this object's observers. Its
 * id is the base's id, and its observable is a QuantityPriceObservable also stored in Price's
 * observable field.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

/**
 *
 * Used to calculate prices for an arbitrary quantity of some other price.
 *
 */
public class QuantityPrice extends Price implements ResourceModelStateChangeListener, QuantityPriceInterface {
  
  /**
   * Typed view of the same object that Price keeps as its observable; setObservable keeps the two
   * in step.
   */
  private QuantityPriceObservable _quantityPriceObservable;
  private Observable _basePriceObservable;

  private Price _basePrice;
  private int _quantity;
  
  private static final boolean LOG_DEBUG = false;
  
  public QuantityPrice(Price basePrice, int quantity) {
    this(basePrice.getObservable(), quantity);

    // onStateChanged may already have set _basePrice during the listener registration in the
    // delegated constructor; the passed price is used only if it did not.
    if (_basePrice == null) _basePrice = basePrice;
  }

  public QuantityPrice(Observable basePriceObservable, int quantity) {
  	// false skips subscribing to the shop's currency list.
  	super(false);

  	this._basePriceObservable = basePriceObservable;
    _quantity = quantity;

    basePriceObservable.addStateChangeListener(this, true);
  }

  @Override
  public Price getBasePrice() {
    return _basePrice;
  }

  @Override
  public Observable getBasePriceObservable() {
    return _basePriceObservable;
  }

  @Override
  public Ident getId() {
    // Shares the base price's identity rather than having its own.
    return _basePriceObservable.getId();
  }

  @Override
  public QuantityPriceObservable getObservable() {
    if (_quantityPriceObservable == null) {
      _quantityPriceObservable = new QuantityPriceObservable(this);
      setObservable(_quantityPriceObservable);
    }

    return _quantityPriceObservable;
  }

  @Override
  public int getQuantity() {
    return _quantity;
  }

  @Override
  public int getType() {
    // Fixed type code, distinct from the 0 to 2 constants defined in Price.
    return 1001;
  }

  @Override
  public PriceValue getValue() {
    PriceValue result;
    
    // Until a base price has arrived through onStateChanged, the value is zero.
    if(_basePrice != null) {
      result = _basePrice.getTotalValue(_quantity);
    } else {
      result = DefaultPriceValue.zero();
    }

    return result;
  }
  
  @Override
  public void onStateChanged(ResourceModel<?> model, ResourceModelState state) {
    // The cast assumes this listener is only registered on price models.
    _basePrice = (Price)model;
    updateQuantityPriceType(this, _basePrice, _quantity);

    // State is mirrored after the type check, so observers already moved to a replacement are
    // notified by that object instead.
    setState(state);


    if (_basePrice != null) {
      setVisible(_basePrice.isVisible());
    }
  }

  /**
   * Update the type of a QuantityPrice according to the type of its basePrice
   *
   * @param baseQuantityPrice the quantity (ies) corresponding to this price
   * @param basePrice the innerPrice corresponding to a quantity price
   */
  public static void updateQuantityPriceType(Price baseQuantityPrice, Price basePrice, int quantity) {
    // Example: if this is a QuantityPrice and the base is a RebatePrice, a QuantityRebatePrice
    // with the same quantity is built; exact class equality means a matching type causes no
    // replacement.
    Class<?> requiredClass = basePrice instanceof RebatePrice ? QuantityRebatePrice.class : QuantityPrice.class;
    if (!baseQuantityPrice.getClass().equals(requiredClass)) {
      Price price = basePrice instanceof RebatePrice
              ? new QuantityRebatePrice((RebatePrice)basePrice, quantity)
              : new QuantityPrice(basePrice, quantity);
      // Price.adoptObservers moves the old observable onto the new model and points it at that
      // model, so existing observers now read the replacement.
      price.adoptObservers(baseQuantityPrice);
    }
  }

  @Override
  public void setObservable(Observable observable) {
    // adoptObservers passes a QuantityPriceObservable here, so the typed field must follow it.
    if(observable instanceof QuantityPriceObservable) {
      _quantityPriceObservable = (QuantityPriceObservable)observable;
    }

    super.setObservable(observable);
  }

  @Override
  public void setQuantity(int quantity) {
    // Notifies only on an actual change.
    if(quantity != _quantity) {
      _quantity = quantity;
      getObservable().postNotifyObservers(0);
    }
  }
  
  @Override
  public String toString() {
    return "QuantityPrice: quantity=" + getQuantity() + ", " + getValue();
  }

  /**
   * Creates a quantity price over the given base observable and returns its observable.
   */
  public static QuantityPriceObservable load(Observable basePriceOb, int quantity) {
    QuantityPrice price = new QuantityPrice(basePriceOb, quantity);
    return price.getObservable();
  }

}
