/*
 * Defines the view of one availability entry row: callers set the name and stock texts, apply an
 * entry style, and may hide the stock value.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AvailabilityEntryUI extends ComponentUI
{
  void applyStyle( AvailabilityEntryStyle style );

  void setName( CharSequence name );

  void setStock( CharSequence stock );

  void hideStockValue( boolean hideStockValue );
}
