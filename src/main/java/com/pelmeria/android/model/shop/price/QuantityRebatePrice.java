/*
 * Rebate counterpart of QuantityPrice. It computes the current value and also the old value as
 * totals of the base RebatePrice for the quantity. It mirrors the base price's state and
 * visibility. When the base price's type changes, it has itself replaced through
 * QuantityPrice.updateQuantityPriceType.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

/**
 *
 * Used to calculate prices for an arbitrary quantity of some other price
 *
 */
public class QuantityRebatePrice extends RebatePrice implements ResourceModelStateChangeListener, QuantityPriceInterface {
  
  private QuantityPriceObservable _quantityPriceObservable;
  private Observable _basePriceObservable;

  private RebatePrice _basePrice;
  private int _quantity;

  /**
   * _basePrice is set before registering, so a listener callback during registration already finds
   * it; this constructor listens on the price model itself rather than on its observable.
   */
  public QuantityRebatePrice(RebatePrice basePrice, int quantity) {
    _basePrice = basePrice;
    _basePriceObservable = basePrice.getObservable();
  
    _quantity = quantity;
    _basePrice.addStateChangeListener(this, true);
  }

  /**
   * _basePrice stays null here until onStateChanged delivers a RebatePrice, and both values are
   * zero until then.
   */
  public QuantityRebatePrice(Observable basePriceObservable, int quantity) {
    _basePriceObservable = basePriceObservable;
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
  public PriceValue getOldValue() {
    PriceValue result;

    if(_basePrice != null) {
      // Uses the base's pre-rebate total for the same quantity.
      result = _basePrice.getOldTotalValue(_quantity);
    } else {
      result = DefaultPriceValue.zero();
    }

    return result;
  }

  @Override
  public int getQuantity() {
    return _quantity;
  }

  @Override
  public int getType() {
    // Fixed type code, distinct from QuantityPrice's 1001.
    return 1002;
  }

  @Override
  public PriceValue getValue() {
    PriceValue result;
    
    if(_basePrice != null) {
      result = _basePrice.getTotalValue(_quantity);
    } else {
      result = DefaultPriceValue.zero();
    }

    return result;
  }
  
  @Override
  public void onStateChanged(ResourceModel<?> model, ResourceModelState state) {
    Price basePrice = (Price)model;
    // A non-rebate base makes this call build a QuantityPrice that takes over the observers.
    QuantityPrice.updateQuantityPriceType(this, basePrice, _quantity);

    // A non-rebate base is not stored, so the previous rebate base is kept for this object's
    // value.
    if (basePrice instanceof RebatePrice) {
      _basePrice = (RebatePrice)basePrice;
    }
    setState(state);

    if (_basePrice != null) {
      setVisible(_basePrice.isVisible());
    }
  }

  @Override
  public void setObservable(Observable observable) {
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
    return "QuantityRebatePrice: quantity=" + getQuantity() + ", " + getValue();
  }
}
