/*
 * Builds the three header styles once in assemble and hands out those same instances from the
 * getters. The container is a full-width horizontal row using the theme's default padding. The
 * title and the icon are both centred vertically. Each getter returns null before assemble runs.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = ArticlesCellHeaderItemStyle.class)
public class DefaultArticlesCellHeaderItemStyle implements ArticlesCellHeaderItemStyle, ComponentAssembly {

  private LinearLayoutStyle _containerStyle;
  private TextStyle _titleStyle;
  private ImageStyle _iconStyle;

  @Override public void assemble(ComponentFactory factory, AssemblyContext context) {
    _containerStyle = factory.create(LinearLayoutStyle.class);
    _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    _containerStyle.setOrientation(LinearLayout.HORIZONTAL);

    // Copies each side of the theme's default padding, so the header lines up with other padded
    // rows.
    Padding padding = AppTheme.getDefaultPadding();
    _containerStyle.setPaddingTop(padding.top);
    _containerStyle.setPaddingRight(padding.right);
    _containerStyle.setPaddingBottom(padding.bottom);
    _containerStyle.setPaddingLeft(padding.left);

    // Vertical centring on the container and on both children keeps the title and icon on one line
    // even when their heights differ.
    _containerStyle.setGravity(Gravity.CENTER_VERTICAL);

    _titleStyle = factory.create(PrimaryTextStyle.class);
    // Right padding on the title puts the theme's default spacing between the title and the icon
    // that follows it.
    _titleStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    _titleStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);

    _iconStyle = factory.create(ImageStyle.class);
    _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
  }

  @Override public LinearLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  @Override public TextStyle getTitleStyle() {
    return _titleStyle;
  }

  @Override public ImageStyle getIconStyle() {
    return _iconStyle;
  }
}
