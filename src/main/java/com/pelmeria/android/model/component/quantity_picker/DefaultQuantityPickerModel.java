/*
 * Holds quantity picker properties in plain fields that callers set, and notifies listeners
 * through an Observable when a setter runs. Six of the seven setters compare old and new value and
 * stay silent when they are equal; setPrice notifies on every call. beginBatchUpdate and
 * finishBatchUpdate bracket a group of setters so listeners get one notice at the end instead of
 * one per change. It supplies no maximum quantity and no availability provider of its own.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.text.TextUtils;

import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;

import java.util.Objects;

/**
 * An implementation of {@link QuantityPickerModel} using
 * {@link com.pelmeria.android.ifxcore.model.Observable} and providing setters
 * for all the properties of the {@link QuantityPickerModel} interface,
 * alongside the default getters. This model can be used independently of an
 * {@link com.pelmeria.android.model.shop.article.Article} or a
 * {@link com.pelmeria.android.model.user.position.Position}.
 */

public class DefaultQuantityPickerModel implements QuantityPickerModel,
        Observable.Notifier<QuantityPickerModelListener> {

    private boolean _canDelete;
    /**
     * Starts at 0, since the constructor does not set it.
     */
    private int _minimumQuantity;
    private int _quantityStep;
    private String _baseUnit;
    private Unit _packagingUnit;
    private Unit _priceDisplayUnit;
    private Price _price;
    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    private String _title;
    private boolean _isEditing;

    /**
     * True between beginBatchUpdate and finishBatchUpdate; notifyNow checks it.
     */
    protected boolean _batchUpdate = false;

    public DefaultQuantityPickerModel(int quantityStep, boolean canDelete, boolean isEditing) {
        // Stored as given, without the clamp to at least 1 that setQuantityStep applies.
        _quantityStep = quantityStep;
        _canDelete = canDelete;
        _isEditing = isEditing;
    }

    @Override
    public boolean canDelete() {
        return _canDelete;
    }

    @Override
    public boolean isEditing() { return _isEditing; }

    @Override
    public int getMaximumQuantity() {
        // Always throws, so any wrapper must compute the maximum itself instead of delegating
        // here.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMinimumQuantity() {
        return _minimumQuantity;
    }

    @Override
    public int getQuantityStep() {
        return _quantityStep;
    }

    @Override
    public String getBaseUnit() {
        return _baseUnit;
    }

    @Override
    public Unit getPackagingUnit() {
        return _packagingUnit;
    }

    @Override
    public Unit getPriceDisplayUnit() {
        return _priceDisplayUnit;
    }

    @Override
    public Price getPrice() {
        return _price;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        // Null: this model tracks no availability.
        return null;
    }

    /* update functions */

    public void beginBatchUpdate() {
        _batchUpdate = true;
    }

    public void finishBatchUpdate() {
        // Notifies even if no setter changed anything during the batch; batches do not nest, since
        // the first finish clears the flag for any outer batch too.
        _batchUpdate = false;
        notifyNow();
    }

    /* setters */

    public void setMinimumQuantity(int minimumQuantity) {
        if (_minimumQuantity != minimumQuantity) {
            _minimumQuantity = minimumQuantity;
            notifyNow();
        }
    }

    public void setPrice(Price price) {
        // No equality check, so every call notifies.
        _price = price;
        notifyNow();
    }

    protected void setBaseUnit(String baseUnit) {
        // TextUtils.equals treats two nulls as equal, so setting null over null sends no notice.
        if (!TextUtils.equals(baseUnit, _baseUnit)) {
            _baseUnit = baseUnit;
            notifyNow();
        }
    }

    protected void setTitle(String title) {
        if (!TextUtils.equals(title, _title)) {
            _title = title;
            notifyNow();
        }
    }

    public void setPackagingUnit(Unit packagingUnit) {
        if (!Objects.equals(_packagingUnit, packagingUnit)) {
            _packagingUnit = packagingUnit;
            notifyNow();
        }
    }

    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        if (!Objects.equals(_priceDisplayUnit, priceDisplayUnit)) {
            _priceDisplayUnit = priceDisplayUnit;
            notifyNow();
        }
    }

    protected void setQuantityStep(int quantityStep) {
        // Steps below 1 become 1: both 0 and -3 store 1, and comparing against the clamped value
        // means setting 0 while the step is 1 sends no notice.
        final int newStep = Math.max(1, quantityStep);
        if (_quantityStep != newStep) {
            _quantityStep = newStep;
            notifyNow();
        }
    }

    protected void notifyNow() {
        // Notices during a batch are dropped, not queued; finishBatchUpdate sends the single
        // notice afterwards.
        if (!_batchUpdate) {
            _observable.notifyObservers();
        }
    }

    /* Observable */

    @Override
    public void addQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.addObserver(listener);
        // Called at once with the current state.
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    @Override
    public void notifyObserver(QuantityPickerModelListener observer, int what, Object arg) {
        observer.onQuantityPickerModelChanged(this);
    }
}
