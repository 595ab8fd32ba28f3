package com.pelmeria.android.resources.store;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Definition of a store
 * 
 */
public class Store implements Serializable, Comparable<Store> {

  /** Serial version UID */
  private static final long serialVersionUID = 20120117L;

  /** Is the store active */
  @SerializableField(position = 0, type = 0)
  private boolean           _active;

  /** The name of the store */
  @SerializableField(position = 1, type = 13)
  private String            _name;

  /** The id of the image */
  @SerializableField(position = 2, type = 22, optional = true)
  private Ident32           _imageId;

  /** The cell groups */
  @SerializableField(position = 3, type = 23)
  private CellGroup[]       _cellGroups;

  /** The address */
  @SerializableField(position = 4, type = 22)
  private PostalAddress     _address;

  /** The warehouse id */
  @SerializableField(position = 5, type = 22, optional = true)
  private Ident32           _warehouseId;

  /** The supply options */
  @SerializableField(position = 6, type = 24)
  private List<SupplyOption> _supplyOptions;

  /** The store fields */
  @SerializableField(position = 7, type = 22)
  private StoreFields       _fields;

  /** Default constructor */
  public Store() {

  }

  /**
   * @param active
   *          is the store active
   * @param name
   *          The name
   * @param imageId
   *          The image Id
   * @param cellGroups
   *          Cell Groups
   * @param address
   *          Address
   * @param warehouseId
   *          WarehouseId
   * @param supplyOptions
   *          Supply Options
   * @param fields
   *          Store fields
   */
  public Store(final boolean active, final String name, final Ident32 imageId,
               final CellGroup[] cellGroups, final PostalAddress address,
               final Ident32 warehouseId, final List<SupplyOption> supplyOptions,
               final StoreFields fields) {
    // Arrays and lists are kept by reference, not copied.
    _active = active;
    _name = name;
    _imageId = imageId;
    _cellGroups = cellGroups;
    _address = address;
    _warehouseId = warehouseId;
    _supplyOptions = supplyOptions;
    _fields = fields;
  }

  /**
   * The output begins with "Store: , active=" because of the leading separator.
   */
  @Override
  public String toString() {
    return "Store: " + ", active=" + _active + " name=" + _name + ", imageId=" + _imageId
           + ", cellGroups=" + Arrays.toString(_cellGroups) + ", address=" + _address
           + ", warehouseId=" + _warehouseId + ", supplyOptions=" + _supplyOptions + ", fields="
           + _fields;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(final Store store) {
    // Compare the names
    return getName().compareToIgnoreCase(store.getName());
  }

  /**
   * @return the active
   */
  public boolean isActive() {
    return _active;
  }

  /**
   * @return the address
   */
  public PostalAddress getAddress() {
    return _address;
  }

  /**
   * @return the cellGroups
   */
  public CellGroup[] getCellGroups() {
    return _cellGroups;
  }

  /**
   * @return the fields
   */
  public StoreFields getFields() {
    return _fields;
  }

  /**
   * @return the imageId
   */
  public Ident32 getImageId() {
    return _imageId;
  }

  /**
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * @return the supplyOptions
   */
  public List<SupplyOption> getSupplyOptions() {
    return _supplyOptions;
  }

  /**
   * @return the warehouseId
   */
  public Ident32 getWarehouseId() {
    return _warehouseId;
  }

}
