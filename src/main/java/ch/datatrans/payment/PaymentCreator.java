/*
 * Parcelable.Creator that rebuilds a Payment through its Parcel constructor and makes typed
 * Payment arrays.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of Payment.
 */
final class PaymentCreator implements Parcelable.Creator<Payment> {
	@Override
	public Payment createFromParcel(Parcel in) {
		return new Payment(in);
	}

	@Override
	public Payment[] newArray(int size) {
		return new Payment[size];
	}
}
