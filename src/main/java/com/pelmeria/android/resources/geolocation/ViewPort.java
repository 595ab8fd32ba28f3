/*
 * Describes a rectangular area by its southwest and northeast corner Locations, with value
 * equality over both corners. No constructor or setter assigns the corners, so they are set only
 * through their serialized positions and stay null otherwise.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class ViewPort implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializableField(position = 0, type = 22)
	private Location _southwest;

	@SerializableField(position = 1, type = 22)
	private Location _northeast;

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
		ViewPort other = (ViewPort) obj;
		// A null corner equals only a null corner; non-null corners defer to Location.equals,
		// which compares coordinate bit patterns.
		if (_northeast == null) {
			if (other._northeast != null) {
				return false;
			}
		} else if (!_northeast.equals(other._northeast)) {
			return false;
		}
		if (_southwest == null) {
			if (other._southwest != null) {
				return false;
			}
		} else if (!_southwest.equals(other._southwest)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes northeast before southwest; swapping these two lines changes hash values but not
		// equality.
		result = prime * result + ((_northeast == null) ? 0 : _northeast.hashCode());
		result = prime * result + ((_southwest == null) ? 0 : _southwest.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "southwest (" + _southwest + ") and northeast (" + _northeast + ")";
	}

	public Location getNortheast() {
		return _northeast;
	}

	public Location getSouthwest() {
		return _southwest;
	}

}
