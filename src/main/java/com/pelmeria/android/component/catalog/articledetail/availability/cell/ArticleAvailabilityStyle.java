/*
 * Groups the styles of the availability cell: the outer row, its left column, the header, the
 * description text, the stock entry and the center image. The controller tints the indicator
 * inside the object returned by getAvailabilityEntryStyle before the UI applies the whole style,
 * so the tint takes effect only if the getter returns the stored object.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityStyle {

  LinearLayoutStyle getContainerStyle();

  LinearLayoutStyle getLeftColumnStyle();

  KeyValueItemStyle getHeaderStyle();

  TextStyle getDescriptionStyle();

  AvailabilityEntryStyle getAvailabilityEntryStyle();

  ImageStyle getCenterWidgetStyle();

  void setContainerStyle(LinearLayoutStyle style);

  void setLeftColumnStyle(LinearLayoutStyle style);

  void setHeaderStyle(KeyValueItemStyle style);

  void setDescriptionStyle(TextStyle style);

  void setAvailabilityEntryStyle(AvailabilityEntryStyle style);

  void setCenterWidgetStyle(ImageStyle style);
}
