/*
 * Builds the default look of the availability cell when the factory assembles it. The look is a
 * full-width horizontal row with theme padding and fixed background and ripple colors, a left
 * column sized by weight, a compact transparent header, a description in the secondary text style,
 * an entry without padding, and a center image. Each sub-style is created from the factory and
 * then adjusted, and the setters may replace any of them after assembly.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleAvailabilityStyle.class)
public class DefaultArticleAvailabilityStyle implements ArticleAvailabilityStyle, ComponentAssembly {

  private LinearLayoutStyle _containerStyle;
  private LinearLayoutStyle _leftColumnStyle;
  private KeyValueItemStyle _headerStyle;
  private TextStyle _descriptionStyle;
  private AvailabilityEntryStyle _availabilityEntryStyle;
  private ImageStyle _centerWidgetStyle;

  @Override public void assemble(ComponentFactory optionalFactory, AssemblyContext context) {
    // The container copies all four sides of the theme's default padding, so the cell's insets
    // follow AppTheme.
    _containerStyle = optionalFactory.create(LinearLayoutStyle.class);

    _containerStyle.setWidth(LayoutParams.MATCH_PARENT);
    _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
    _containerStyle.setRippleColor(0xffdcdcdc);
    Padding defaultPadding = AppTheme.getDefaultPadding();
    _containerStyle.setPaddingTop(defaultPadding.top);
    _containerStyle.setPaddingBottom(defaultPadding.bottom);
    _containerStyle.setPaddingLeft(defaultPadding.left);
    _containerStyle.setPaddingRight(defaultPadding.right);
    _containerStyle.setBackgroundColor(0xffffffff);

    _leftColumnStyle = optionalFactory.create(LinearLayoutStyle.class);
    // In a horizontal LinearLayout, zero width with weight 1 makes a child fill whatever width its
    // siblings leave.
    _leftColumnStyle.setWidth(0);
    _leftColumnStyle.setWeight(1f);
    _leftColumnStyle.setOrientation(LinearLayout.VERTICAL);

    _headerStyle = optionalFactory.create(KeyValueItemStyle.class);
    // The header style comes with its own container style. That container is made transparent, has
    // no minimum height, and keeps only the default spacing as bottom padding.
    LinearLayoutStyle containerStyle = _headerStyle.getContainerStyle();
    containerStyle.setWidth(LayoutParams.MATCH_PARENT);
    containerStyle.setMinHeight(0);
    containerStyle.setBackgroundColor(Color.TRANSPARENT);
    containerStyle.setForegroundColor(Color.TRANSPARENT);
    containerStyle.setRippleColor(Color.TRANSPARENT);
    containerStyle.setPaddingTop(0);
    containerStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
    containerStyle.setPaddingLeft(0);
    containerStyle.setPaddingRight(0);

    // A SecondaryTextStyle is created for the TextStyle slot, so the description uses that
    // subtype's defaults.
    _descriptionStyle = optionalFactory.create(SecondaryTextStyle.class);

    _availabilityEntryStyle = optionalFactory.create(AvailabilityEntryStyle.class);
    // Padding on the entry's container is zeroed, so the entry adds no insets of its own inside
    // the row.
    LinearLayoutStyle containerStyle2 = _availabilityEntryStyle.getContainerStyle();
    containerStyle2.setPaddingTop(0);
    containerStyle2.setPaddingBottom(0);
    containerStyle2.setPaddingLeft(0);
    containerStyle2.setPaddingRight(0);

    _centerWidgetStyle = optionalFactory.create(ImageStyle.class);
    // CENTER_INSIDE scales the image down only as needed to fit and never scales it up. Full
    // height makes the image view as tall as its parent.
    _centerWidgetStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    _centerWidgetStyle.setHeight(LayoutParams.MATCH_PARENT);
  }

  @Override public LinearLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  @Override public LinearLayoutStyle getLeftColumnStyle() {
    return _leftColumnStyle;
  }

  @Override public KeyValueItemStyle getHeaderStyle() {
    return _headerStyle;
  }

  @Override public TextStyle getDescriptionStyle() {
    return _descriptionStyle;
  }

  @Override public AvailabilityEntryStyle getAvailabilityEntryStyle() {
    return _availabilityEntryStyle;
  }

  @Override public ImageStyle getCenterWidgetStyle() {
    return _centerWidgetStyle;
  }

  /**
   * Setters replace sub-style objects wholesale, and the controller's indicator tint goes to
   * whichever entry style is set at the time.
   */
  @Override public void setContainerStyle(LinearLayoutStyle style) {
    _containerStyle = style;
  }

  @Override public void setLeftColumnStyle(LinearLayoutStyle style) {
    _leftColumnStyle = style;
  }

  @Override public void setHeaderStyle(KeyValueItemStyle style) {
    _headerStyle = style;
  }

  @Override public void setDescriptionStyle(TextStyle style) {
    _descriptionStyle = style;
  }

  @Override public void setAvailabilityEntryStyle(AvailabilityEntryStyle style) {
    _availabilityEntryStyle = style;
  }

  @Override public void setCenterWidgetStyle(ImageStyle style) {
    _centerWidgetStyle = style;
  }
}
