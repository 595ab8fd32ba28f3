/*
 * Holds a latitude and longitude pair as doubles, mutable through its setters, with equals and
 * hashCode both built on the bit patterns of the two values.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class Location implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializableField(position = 0, type = 12)
	private double _latitude;
	@SerializableField(position = 1, type = 12)
	private double _longitude;

	public Location() {

	}

	public Location(double latitude, double longitude) {
		_latitude = latitude;
		_longitude = longitude;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Location other = (Location) obj;
		// Compares raw bit patterns rather than using ==, so NaN equals NaN while 0.0 and -0.0
		// count as different, matching what hashCode hashes.
		if (Double.doubleToLongBits(_latitude) != Double.doubleToLongBits(other._latitude)) {
			return false;
		}
		if (Double.doubleToLongBits(_longitude) != Double.doubleToLongBits(other._longitude)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(_latitude);
		// Folds the 64-bit pattern into 32 bits by XOR of its high and low halves; for (0.0, 0.0)
		// both folds are 0 and the result is 31 * 31 = 961.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(_longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "lat: " + _latitude + ", lon: " + _longitude;
	}

	public double getLatitude() {
		return _latitude;
	}

	public double getLongitude() {
		return _longitude;
	}
	
	/**
	 * Changing a coordinate changes hashCode, so an instance already stored in a hashed collection
	 * will not be found again.
	 */
	public void setLatitude(double latitude) {
		_latitude = latitude;
	}

	public void setLongitude(double longitude) {
		_longitude = longitude;
	}

}
