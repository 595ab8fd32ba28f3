/*
 * Builds the styles for a centered message block: a vertical padded container, an icon image and
 * wrapping text, with a normal and an error variant for the image and the text. assemble creates
 * all five styles through the component factory, so every getter returns null until it has run.
 * The error variants come from the same helper methods as the normal ones and differ only in one
 * overridden colour.
 */
package com.pelmeria.sonepar.ca.quote.detail.ui;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = MessageStyle.class)
public class DefaultMessageStyle implements MessageStyle, ComponentAssembly {
  private LinearLayoutStyle _containerStyle;
  private ImageStyle _imageStyle;
  private ImageStyle _errorImageStyle;
  private TextStyle _textStyle;
  private TextStyle _errorTextStyle;

  @Override
  public LinearLayoutStyle getContainerStyle() {
    return this._containerStyle;
  }

  @Override
  public TextStyle getTextStyle() {
    return this._textStyle;
  }

  @Override
  public ImageStyle getImageStyle() {
    return this._imageStyle;
  }

  @Override
  public TextStyle getErrorTextStyle() {
    return this._errorTextStyle;
  }

  @Override
  public ImageStyle getErrorImageStyle() {
    return this._errorImageStyle;
  }

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
    this._containerStyle = createContainerStyle(componentFactory);
    this._imageStyle = createImageStyle(componentFactory);
    // Built by a second helper call rather than reusing _imageStyle; only the tint set on the next
    // line differs from the normal image style.
    this._errorImageStyle = createImageStyle(componentFactory);
    this._errorImageStyle.setTint(-1861480);
    this._textStyle = createTextStyle(componentFactory);
    // Starts from the same settings as the normal text style, then only the text colour is
    // overridden.
    this._errorTextStyle = createTextStyle(componentFactory);
    this._errorTextStyle.setTextColor(-5007208);
  }

  private TextStyle createTextStyle(ComponentFactory componentFactory) {
    TextStyle textStyle = componentFactory.create(TextStyle.class);
    textStyle.setWidth(LayoutParams.MATCH_PARENT);
    textStyle.setTextColor(-5000269);
    textStyle.setTextSize(AppTheme.getLargeFontSize());
    textStyle.setGravity(Gravity.CENTER);
    // Integer.MAX_VALUE removes any practical line limit, so long messages wrap instead of being
    // cut off.
    textStyle.setMaxLines(Integer.MAX_VALUE);
    textStyle.setPaddingTop(32f);
    return textStyle;
  }

  private ImageStyle createImageStyle(ComponentFactory componentFactory) {
    ImageStyle style = componentFactory.create(ImageStyle.class);
    style.setTint(-1842205);
    // The image height is fixed at 120 while its width fills the parent.
    style.setHeight(120f);
    style.setWidth(LayoutParams.MATCH_PARENT);
    return style;
  }

  private LinearLayoutStyle createContainerStyle(ComponentFactory componentFactory) {
    LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
    linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
    // The container wraps its content in both directions, is centered in its parent through layout
    // gravity, and has 24 units of padding on every side.
    linearLayoutStyle.setWidth(LayoutParams.WRAP_CONTENT);
    linearLayoutStyle.setHeight(LayoutParams.WRAP_CONTENT);
    linearLayoutStyle.setPaddingLeft(24f);
    linearLayoutStyle.setPaddingTop(24f);
    linearLayoutStyle.setPaddingRight(24f);
    linearLayoutStyle.setPaddingBottom(24f);
    linearLayoutStyle.setLayoutGravity(Gravity.CENTER);
    return linearLayoutStyle;
  }
}
