/*
 * Action pairing an optional geographic location with an address string, reported with the
 * MAP_ACTION code. Of the shown actions, it is the only one that lets a field change after
 * construction.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.utils.common.HashCodeUtil;

public class MapAction extends Action {
  private static final long serialVersionUID = 1L;
  /**
   * Marked optional, so the location may be null while the address is still set.
   */
  @SerializableField(position=0, type=22, optional=true)
  private GeoLocation _geoLocation;
  @SerializableField(position=1, type=13)
  private String _address;

  public MapAction() {
    super();
  }

  public MapAction(GeoLocation geoLocation, String address) {
    _geoLocation = geoLocation;
    _address = address;
  }

  @Override
  public int hashCode() {
    // Only the location feeds the hash, so two map actions that differ only in address hash alike,
    // and setAddress never changes the hash.
    return HashCodeUtil.hash(23, _geoLocation);
  }

  @Override
  public String toString() {
    return "MapAction: geolocation=" + _geoLocation + ", address=" + _address;
  }

  public String getAddress() {
    return _address;
  }

  public GeoLocation getGeoLocation() {
    return _geoLocation;
  }

  /**
   * Replaces the address in place and keeps the location unchanged.
   */
  public void setAddress(String address) {
    _address = address;
  }

  @Override
  public int getType() {
    return Action.MAP_ACTION;
  }
}
