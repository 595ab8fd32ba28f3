/*
 * Renders one row of the quotes list: a quote icon, a column of three text lines and a disclosure
 * caret, on a white padded background with a ripple colour. assemble builds the views once and
 * keeps the three text UIs as fields. setModel then only copies the model's number, PO number and
 * already formatted expiration date into them, so it must not be called before assemble. getView
 * hands out the root of the outer layout.
 */
package com.pelmeria.sonepar.ca.quote.list;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = QuoteItem.class)
public class DefaultQuoteItem implements QuoteItem, ComponentAssembly {
  private LinearLayoutUI _layoutUI;
  private TextUI _name;
  private TextUI _poNumber;
  private TextUI _expirationDate;

  @Override
  public View getView() {
    return _layoutUI.getRoot();
  }

  @Override
  public void setModel(QuoteItemModel model) {
    // The expiration date arrives as text, so no date formatting happens here.
    _name.setText(model.getNumber());
    _poNumber.setText(model.getPoNumber());
    _expirationDate.setText(model.getExpirationDate());
  }

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
    _layoutUI = componentFactory.create(LinearLayoutUI.class);

    // Add left image
    ImageUI imageUI = componentFactory.create(ImageUI.class);
    imageUI.setImageResourceId(R.drawable.act_quotes);
    ImageStyle imageStyle = componentFactory.create(ImageStyle.class);
    // Centered vertically so the icon lines up with the middle of the taller text column.
    imageStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    imageUI.applyStyle(imageStyle);
    _layoutUI.addElement(imageUI);

    LinearLayoutUI contentUI = assembleContent(componentFactory);
    _layoutUI.addElement(contentUI);

    // Add Caret
    ImageUI caretUI = assembleCaret(componentFactory);
    _layoutUI.addElement(caretUI);

    LinearLayoutStyle containerStyle = componentFactory.create(LinearLayoutStyle.class);
    containerStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    containerStyle.setBackgroundColor(Color.WHITE);
    // Ripple colour for touch feedback, drawn over the plain white row background.
    containerStyle.setRippleColor(-2302756);
    // Each side of the row takes the matching side of the theme's default padding.
    Padding defaultPadding = AppTheme.getDefaultPadding();
    containerStyle.setPaddingTop(defaultPadding.top);
    containerStyle.setPaddingBottom(defaultPadding.bottom);
    containerStyle.setPaddingLeft(defaultPadding.left);
    containerStyle.setPaddingRight(defaultPadding.right);
    // Centers the children vertically within the row's wrap-content height.
    containerStyle.setGravity(Gravity.CENTER_VERTICAL);
    _layoutUI.applyStyle(containerStyle);
  }

  private LinearLayoutUI assembleContent(ComponentFactory componentFactory) {
    LinearLayoutUI layoutUI = componentFactory.create(LinearLayoutUI.class);
    LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
    layoutStyle.setOrientation(LinearLayout.VERTICAL);
    // Width 0 with weight 1 makes this column take the space left after the icon and caret, so
    // long text does not push the caret off the row.
    layoutStyle.setWeight(1f);
    layoutStyle.setWidth(0f);
    // Horizontal padding keeps the text from touching the icon and the caret.
    layoutStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
    layoutStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    layoutUI.applyStyle(layoutStyle);

    _name = componentFactory.create(TextUI.class);
    // The number uses the primary text style, while the PO number and date below it use secondary
    // styles, each with its own style instance.
    TextStyle nameStyle = componentFactory.create(PrimaryTextStyle.class);
    _name.applyStyle(nameStyle);
    // Children are added top to bottom in this order: number, PO number, expiration date.
    layoutUI.addElement(_name);

    _poNumber = componentFactory.create(TextUI.class);
    TextStyle poNumberStyle = componentFactory.create(SecondaryTextStyle.class);
    _poNumber.applyStyle(poNumberStyle);
    layoutUI.addElement(_poNumber);

    _expirationDate = componentFactory.create(TextUI.class);
    TextStyle expirationDateStyle = componentFactory.create(SecondaryTextStyle.class);
    _expirationDate.applyStyle(expirationDateStyle);
    layoutUI.addElement(_expirationDate);

    return layoutUI;
  }

  private ImageUI assembleCaret(ComponentFactory componentFactory) {
    ImageUI imageUI = componentFactory.create(ImageUI.class);
    imageUI.setImageResourceId(R.drawable.disclosure);
    ImageStyle imageStyle = componentFactory.create(ImageStyle.class);
    imageStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    imageUI.applyStyle(imageStyle);
    return imageUI;
  }
}
