package com.pelmeria.android.model.user.position;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

/**
 * A position is a top level application model for an order/wishlist position.
 * There are several types of positions:
 *
 * <li> Article positions... are associated with an article. They may either be
 *   {@link StandardArticlePosition}s or {@link ConfigArticlePosition}s.
 * <li> Text position... just contain line1 and line2 of text.
 *
 */
public abstract class Position extends ResourceModel<com.pelmeria.android.resources.position.Position> implements ModelObservable<PositionObserver> {

	/**
	 * The value is copied once when the class is loaded, so later changes to App.LOG_DEBUG have no
	 * effect here.
	 */
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;


	// --------------------------------------------------------------------------------------------
	// Fields
	// --------------------------------------------------------------------------------------------

	/** Associated position list, e.g. wishlist or basket. */
	private PositionList _positionList;

	/** Position observable. */
	private Observable _observable;

	/** Internal QuantityPrice shared with subclasses. Null by default (created lazily). */
	private QuantityPriceObservable _quantityPriceObservable;

	/** The "inline price" given by the position resource. Null if not present. */
	private Price _inlinePrice;

	/** Position validity. Initially {@link PositionValidity#VALID}. */
	private PositionValidity _validity = PositionValidity.VALID;


	@Override
	public Position clone() {
		// Callers that need a duplicate have to use copy() or copyForEditing() instead.
		throw new RuntimeException("not implemented yet");
	}

	@Override
	public Position copyForEditing() {
		Position editingCopy = (Position) super.copyForEditing();
		// The position list is carried over by hand so that the editing copy can still mark itself
		// modified and be saved through its list.
		editingCopy._positionList = _positionList;
		return editingCopy;
	}

	/** Saves the position. */
	@Override
	public void save() {
		super.save();
	}

	@Override
	public String toString() {
		PositionList positionList = getPositionList();

		return super.toString() + ", positionList=" + (positionList != null ? positionList.getClass().getSimpleName() : null) + "\n";
	}

	@Override
	public void addObserver(PositionObserver observer, boolean notify) {
		getObservable().addObserver(observer, notify);
	}

	@Override
	public void removeObserver(PositionObserver observer) {
		getObservable().removeObserver(observer);
	}

	@Override
	protected void onStateChanged(ResourceModelState availability) {
		super.onStateChanged(availability);

		// Price data is refreshed only when the state is available; observers are notified in
		// every state.
		if (availability.isAvailable()) {
			// update inline price
			updateInlinePrice();

			// update quantity price internal to ensure that QuantityPriceObservable will contain
			// the correct static price if the position has one
			updateQuantityPriceObservable();
		}

		// notify default
		getObservable().notifyOnStateChanged(availability);
	}


	// --------------------------------------------------------------------------------------------
	// Interface
	// --------------------------------------------------------------------------------------------

	/** Adjusts the position quantity to the given step by increasing its quantity. */
	public boolean adjustToQuantityStep(int quantityStep) {
		boolean stepCorrected = false;
		int oldQuantity = getQuantity();

		if (oldQuantity % quantityStep != 0) {
			// Rounds the quantity up to the next multiple of the step. For example, a quantity of
			// 7 with a step of 5 becomes 10. A step of 0 throws ArithmeticException on the % check
			// above.
			int newQuantity = (int) Math.ceil((double) oldQuantity / quantityStep) * quantityStep;
			if (LOG_DEBUG) Log.d("IFXShop", "Updating quantity of position " + getId() + " from " + oldQuantity + " to " + newQuantity + " to match the quantity step " + quantityStep);
			setQuantity(newQuantity);
			stepCorrected = true;
		}

		return stepCorrected;
	}

	/** Commits changes done to a position instance and notifies observers. */
	public void commitEditing() {
		// The order matters here. The list is marked first, then the original model is updated,
		// and observers are told only after both.
		markAsModified();
		updateOriginal();
		dispatchOnStateChanged();
	}

	/** Creates a new position that is equivalent to the current one. */
	public Position copy(PositionFactory factory) {

		Position newPosition = createSpecificCopy(factory);

		if (newPosition != null) {
			try {
				newPosition.setUserRemark(getUserRemark());
				// The fields are cloned so that the copy does not share its PositionFields object
				// with this position.
				newPosition.setFields(getFields().clone());
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException(e);
			}
		}

		return newPosition;
	}

	/** Returns true if <code>this</code> is an equivalent position. */
	public abstract boolean isEquivalent(Position other);

	/** Gets the Observable for this position. */
	public Observable getObservable() {
		if (_observable == null) _observable = new Observable(this);

		return _observable;
	}

	/** Gets the position that describes the position-specific data that is saved in the database. */
	public com.pelmeria.android.resources.position.Position getPosition() {
		return getInstance();
	}

	/** Gets the ID bytes of this position. */
	public byte[] getPositionId() {
		return getId().getBytes();
	}

	/** Gets the PositionList that contains this position. */
	public PositionList getPositionList() {
		return _positionList;
	}

	/** Gets the quantity of this position. */
	public int getQuantity() {
		return getInstance().getQuantity();
	}

	/** Gets the maximum number that the user is allowed to add to his order. */
	public abstract int maximumPerOrderRemaining();

	/** Returns true if the position is read-only. */
	public boolean isReadOnly() {
		return getInstance().isReadOnly();
	}

	public String getUserRemark() {
		return getInstance().getUserRemark();
	}


	public List<InfoMessage> getShopRemarks() {
		return getInstance().getShopRemarks();
	}

	/** Gets the loaded base price of this position. */
	public Price getBasePrice() {
		return getQuantityPriceObservable().getBasePrice().getUnsafeModel();
	}
	
	/** Gets the fields of this position. */
	public PositionFields getFields() {
		return getInstance().getFields();
	}

	/** Gets this position's validity **/
	public PositionValidity getValidity() {
		return _validity;
	}

	public abstract boolean isLocked();

	public boolean isDeletable() {
		PositionList positionList = getPositionList();
		boolean readonlyList = (positionList != null && positionList.isReadOnly());
		return (isReadOnly() == false) && (readonlyList == false);
	}

	/** Returns true if the position is editable by the user, false if it is read-only or locked. */
	public boolean isModifiable() { return isReadOnly() == false && isLocked() == false; }

	/** Returns the QuantityPriceObservable that is associated with this position. */
	public QuantityPriceObservable loadPrice() {
		return getQuantityPriceObservable();
	}

	/** Marks the position as modified. */
	public void markAsModified() {
		// mark the original, if present
		Position original = (Position) getOriginalModel();
		if (original != null) {
			// An editing copy marks its original in the list, because the list holds the original
			// model. This needs a non-null list.
			_positionList.markAsModified(original);
		} else {
			_positionList.markAsModified(this);
		}
	}

	/** Notifies observers of a state change. */
	public void notifyObservers() {
		dispatchOnStateChanged();
	}

	/** Commits the position and saves its position list. */
	public void savePosition() {

		commitEditing();

		// check if the position has a zero quantity
		PositionList positionList = getPositionList();
		// A quantity of zero deletes the position before the list is saved. Either way the
		// position list must not be null.
		if (getQuantity() == 0) {
			// remove it
			positionList.deletePosition(this);
			positionList.save();

		} else {
			// save list
			positionList.save();
		}
	}

	// --------------------------------------------------------------------------------------------
	// Setters
	// --------------------------------------------------------------------------------------------

	/** Sets the PositionList that contains this position. */
	public void setPositionList(PositionList positionList) {
		_positionList = positionList;
	}

	/** Sets the quantity of this position and of its quantity price. */
	public void setQuantity(int quantity) {
		getInstance().setQuantity(quantity);
		getQuantityPriceObservable().setQuantity(quantity);
	}

	public void setUserRemark(String userRemark) {
		getInstance().setUserRemark(userRemark);
	}

	public void setShopRemarks(List<InfoMessage> shopRemarks) {
		getInstance().setShopRemarks(shopRemarks);
	}

	public void setFields(PositionFields fields) {
		getInstance().setFields(fields);
	}

	public void setValidity(PositionValidity validity) {
		if (validity != _validity) {
			_validity = validity;
			if (LOG_DEBUG) Log.d("IFXShop", "Position.setValidity(): id=" + getId() + ", validity=" + validity);
			dispatchOnStateChanged();
		}
	}

	/** Gets the inline price of this position, or null, if not set. */
	public Price getInlinePrice() {
		return _inlinePrice;
	}

	/** The (internal and lazily created) quantity price model. */
	protected QuantityPriceObservable getQuantityPriceObservable() {
		if (_quantityPriceObservable == null) {
			// Created on first use with the inline price if there is one, or the default price
			// otherwise, and with the current quantity.
			_quantityPriceObservable = QuantityPrice.load(loadPriceInternal(), getQuantity());
		}
		return _quantityPriceObservable;
	}

	/** Load the "default" price which is used in case there is no inline price. */
	protected Price.Observable loadDefaultPrice() {
		return new NoPrice().getObservable();
	}

	// --------------------------------------------------------------------------------------------
	// Helpers
	// --------------------------------------------------------------------------------------------

	/**
	 * Perform a "specific" position copy where the specific details of a position are copied by
	 * the subclass, while other details (fields, user remark) are copied by the {@link Position} class.
	 */
	protected abstract Position createSpecificCopy(PositionFactory factory);

	/** Update the associated QuantityPrice with a new model using the inline / default price. */
	private void updateQuantityPriceObservable() {
		// we only need to update the model if it is already loaded
		// (getQuantityPriceObservable() was called at least once).
		if (_quantityPriceObservable != null) {
			int quantity = getQuantity();

			// only notify if quantity has changed
			Price oldPrice = _quantityPriceObservable.getUnsafeModel();
			// A value of -1 stands for no available previous quantity, so the comparison below
			// always triggers a notification in that case.
			int oldQuantity = (oldPrice instanceof QuantityPrice && oldPrice.isAvailable()) ? ((QuantityPrice) oldPrice).getQuantity() : -1;

			QuantityPrice quantityPrice = new QuantityPrice(loadPriceInternal(), quantity);
			// Observers move to the new model so that subscribers of the old price keep receiving
			// updates.
			quantityPrice.adoptObservers(oldPrice);
			_quantityPriceObservable.setModel(quantityPrice);

			// if the quantity has changed or if the old model was not available, notify
			if (oldQuantity != quantity) {
				_quantityPriceObservable.notifyOnStateChanged(_quantityPriceObservable.getState());
			}
		}
	}

	/** Loads the "real price" used by QuantityPriceObservable. */
	private Price.Observable loadPriceInternal() {
		Price price = getInlinePrice();
		return price != null ? price.getObservable() : loadDefaultPrice();
	}

	private void updateInlinePrice() {
		// Becomes null when the resource carries no usable price, so loadPriceInternal() falls
		// back to the default price.
		_inlinePrice = Price.createTempOrNull(getInstance().getPrice());
	}


	// --------------------------------------------------------------------------------------------
	// Nested Type: Observable
	// --------------------------------------------------------------------------------------------

	public static class Observable extends ResourceModelObservable<Position, PositionObserver> {
		public Observable(Position resourceModel) {
			super(resourceModel);
		}

		@Override
		public void notifyModelUnavailable(PositionObserver observer, Ident resourceModelId, int errorCode, int requestId) {
			observer.onPositionUnavailable(resourceModelId, errorCode, requestId);
		}

		@Override
		public void notifyModelUpdated(PositionObserver observer, Position resourceModel) {
			observer.onPositionUpdated(resourceModel);
		}
	}
}
