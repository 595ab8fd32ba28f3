/*
 * Combines a point Location with a ViewPort bounding box and gives the pair value semantics.
 * equals and hashCode compare both parts field by field, treating a null part as equal only to
 * null, so two GeoLocations built from equal parts match and hash alike.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class GeoLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializableField(position = 0, type = 22)
	private Location _location;
	@SerializableField(position = 1, type = 22)
	private ViewPort _viewPort;

	public GeoLocation() {

	}

	public GeoLocation(Location location, ViewPort viewPort) {
		_location = location;
		_viewPort = viewPort;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so an instance of a subclass never equals a GeoLocation even
		// with equal fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		GeoLocation other = (GeoLocation) obj;
		if (_location == null) {
			if (other._location != null) {
				return false;
			}
		} else if (!_location.equals(other._location)) {
			return false;
		}
		if (_viewPort == null) {
			if (other._viewPort != null) {
				return false;
			}
		} else if (!_viewPort.equals(other._viewPort)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Folds each part with multiplier 31, counting a null part as 0; with both parts null the
		// result is 31 * (31 * 1 + 0) + 0 = 961.
		int result = 1;
		result = prime * result + ((_location == null) ? 0 : _location.hashCode());
		result = prime * result + ((_viewPort == null) ? 0 : _viewPort.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "GeoLocation: location=" + _location + ", viewPort=" + _viewPort;
	}

	public Location getLocation() {
		return _location;
	}

	public ViewPort getViewPort() {
		return _viewPort;
	}

}
