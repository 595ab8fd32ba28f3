/*
 * Holds the data for one availability entry row: an indicator color, a name and a stock text.
 * DefaultAvailabilitySectionItem reads these values when it builds the entry view inside a
 * section.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class AvailabilityEntryItemModel extends ItemModelBase
{
  private final int                              _indicatorColor;
  private final String                           _name;
  private final String                           _stock;

  public AvailabilityEntryItemModel( int indicatorColor, String name, String stock )
  {
    _indicatorColor = indicatorColor;
    _name = name;
    _stock = stock;
  }

  public int getIndicatorColor()
  {
    return _indicatorColor;
  }

  public String getName()
  {
    return _name;
  }

  public String getStock()
  {
    return _stock;
  }
}
