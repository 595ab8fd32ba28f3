package com.pelmeria.android.resources.user;

import com.pelmeria.ifxshop.R;

/**
 * Enumeration for the different remark types in forms
 * 
 */
public enum RemarkType {

  /** Representation of an info remark */
  INFO(R.drawable.ic_info),

  /** Representation of a warning remark */
  WARNING(R.drawable.ic_warning);

  /** The resource id for the icon for this type */
  private int _iconResourceId;

  /**
   * @param iconResourceId
   */
  RemarkType(final int iconResourceId) {
    // Each constant holds a drawable id that getIconResourceId returns for display.
    _iconResourceId = iconResourceId;
  }

  /**
   * @return the iconResourceId
   */
  public int getIconResourceId() {
    return _iconResourceId;
  }
}
