/*
 * Wraps a delivery-detail resource as a model that exposes its packages, unload location, and
 * receipt and signature images, and lets observers follow it. The static load methods fetch the
 * model from the app's resource model manager and return its single Observable, which is created
 * on first use. When the model's state changes, the cached bitmaps are dropped and observers are
 * notified. The next getReceipt or getSignature call then decodes the image again from the new
 * resource data.
 */
package com.pelmeria.android.model.user.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.GeoLocation;

public class DeliveryDetail extends ResourceModel<com.pelmeria.android.resources.order.DeliveryDetail>
{
	/**
	 * Decoded images cached by getReceipt and getSignature. Null means not decoded yet or cleared
	 * by a state change. A field also stays null when decoding yields nothing, so the decode is
	 * tried again on the next call.
	 */
	private Bitmap _receipt, _signature;

	private Observable _observable;

	/**
	 * Two models are equal when they have the same class and their wrapped resource instances are
	 * equal, whether or not they are the same object.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeliveryDetail other = (DeliveryDetail) obj;
		if (!getInstance().equals(other.getInstance()))
			return false;
		return true;
	}

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		// Both caches are cleared before observers are notified, so an observer that reads an
		// image during notification gets a bitmap decoded from the new data, not a stale one.
		_signature = _receipt = null;
		getObservable().notifyOnStateChanged(state);
	}

	public static Observable load(Ident deliveryDetailId)
	{
		App app = App.getInstance();
		// The cast relies on the manager returning a DeliveryDetail for
		// ResourceId.DELIVERY_DETAIL.
		DeliveryDetail deliveryDetail = (DeliveryDetail)
			app.getResourceModelManager().getModel(ResourceId.DELIVERY_DETAIL, deliveryDetailId);
		return deliveryDetail.getObservable();
	}

	public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver observer)
	{
		Observable observable = load(deliveryDetailId);
		// True is passed as notifyNow, with the meaning ResourceModelObservable gives it.
		observable.addObserver(observer, true);
		return observable;
	}

	/**
	 * Works like the two-argument load, but it passes reloadPolicy to the manager and registers
	 * the observer through the model. Both routes reach the same Observable.
	 */
	public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver observer, int reloadPolicy)
	{
		App app = App.getInstance();
		DeliveryDetail deliveryDetail = (DeliveryDetail)
			app.getResourceModelManager().getModel(
				ResourceId.DELIVERY_DETAIL, deliveryDetailId, reloadPolicy);
		deliveryDetail.addObserver(observer, true);
		return deliveryDetail.getObservable();
	}

	public void addObserver(DeliveryDetailObserver observer, boolean notifyNow)
	{
		getObservable().addObserver(observer, notifyNow);
	}

	public Ident getDeliveryDetailId()
	{
		return getId();
	}

	public Observable getObservable()
	{
		// Created once and then reused, so observers added through any load overload or
		// addObserver share one Observable.
		if (_observable == null)
			_observable = new Observable(this);
		return _observable;
	}

	public com.pelmeria.android.resources.order.Package[] getPackages()
	{
		return getInstance().getPackages();
	}

	public Data getReceiptImageData()
	{
		return getInstance().getReceipt();
	}

	public Bitmap getReceipt()
	{
		if (_receipt == null) {
			_receipt = getBitmap(getReceiptImageData());
		}
		return _receipt;
	}

	public Data getSignatureImageData()
	{
		return getInstance().getSignature();
	}

	public Bitmap getSignature()
	{
		if (_signature == null) {
			_signature = getBitmap(getSignatureImageData());
		}
		return _signature;
	}

	public GeoLocation getUnloadLocation()
	{
		return getInstance().getUnloadLocation();
	}

	public void removeObserver(DeliveryDetailObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	/**
	 * Returns null for null data. Otherwise it decodes the whole byte array into a 32-bit ARGB
	 * bitmap, and BitmapFactory returns null when the bytes are not a decodable image.
	 */
	private Bitmap getBitmap(Data data)
	{
		Bitmap bitmap = null;
		if (data != null) {
			byte[] bytes = data.getData();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		}
		return bitmap;
	}

	/**
	 * Maps the generic update and unavailable callbacks onto the DeliveryDetailObserver methods.
	 */
	public class Observable
		extends ResourceModelObservable<DeliveryDetail, DeliveryDetailObserver>
	{
		public Observable(DeliveryDetail model) {
			super(model);
		}

		@Override
		public void notifyModelUnavailable(
			DeliveryDetailObserver observer, Ident modelId, int modelType, int errorCode)
		{
			observer.onDeliveryDetailUnavailable(modelId, modelType, errorCode);
		}

		@Override
		public void notifyModelUpdated(
			DeliveryDetailObserver observer, DeliveryDetail deliveryDetail)
		{
			observer.onDeliveryDetailUpdated(deliveryDetail);
		}
	}
}
