package com.pelmeria.sonepar.ca.quote.detail.ui;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Contains style view.
 * 
 */
@ProductId
public interface MessageStyle {
  /**
   * Returns container style.
   * 
   * @return Container style.
   */
  LinearLayoutStyle getContainerStyle();

  /**
   * Returns text style.
   * 
   * @return Text style.
   */
  TextStyle getTextStyle();

  /**
   * Returns image style.
   * 
   * @return Image style.
   */
  ImageStyle getImageStyle();

  /**
   * Returns error text style.
   * 
   * @return Text style.
   */
  TextStyle getErrorTextStyle();

  /**
   * Returns error image style.
   * 
   * @return Image style.
   */
  ImageStyle getErrorImageStyle();
}
