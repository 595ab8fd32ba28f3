/*
 * Supplies separate styles for a header row's layout container, its title text and its icon.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticlesCellHeaderItemStyle {
  LinearLayoutStyle getContainerStyle();

  TextStyle getTitleStyle();

  ImageStyle getIconStyle();
}
