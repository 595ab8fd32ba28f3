/*
 * Defines the style of one availability entry row: a container layout style plus separate text
 * styles for the indicator, name and stock. DefaultAvailabilityEntryUI.applyStyle pushes each of
 * these onto its matching view.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityEntryStyle
{
  LinearLayoutStyle getContainerStyle();

  void setContainerStyle( LinearLayoutStyle style );

  TextStyle getIndicatorStyle();

  void setIndicatorStyle( TextStyle style );

  TextStyle getNameStyle();

  void setNameStyle( TextStyle style );

  TextStyle getStockStyle();

  void setStockStyle( TextStyle style );
}
