/*
 * Style of an attribute filter row: a linear layout style that also holds separate text styles for
 * title and text and an image style for the cross.
 */
package com.pelmeria.android.ui.attribute;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AttributeFilterStyle extends LinearLayoutStyle {

    void setTitleStyle(TextStyle titleStyle);

    void setTextStyle(TextStyle textStyle);

    void setCrossStyle(ImageStyle crossStyle);

    TextStyle getTitleStyle();

    TextStyle getTextStyle();

    ImageStyle getCrossStyle();

}
