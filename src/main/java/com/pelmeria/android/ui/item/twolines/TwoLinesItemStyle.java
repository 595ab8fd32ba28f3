/*
 * Style of a two-line item that groups an outer container style, a second layout style for the
 * text block, primary and secondary text styles, and icon and widget image styles. It extends no
 * Style type itself, and each getter has a matching setter.
 */
package com.pelmeria.android.ui.item.twolines;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TwoLinesItemStyle {

    LinearLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    /**
     * Layout of the block holding the two text lines, apart from the outer container.
     */
    LinearLayoutStyle getTextContainerStyle();

    TextStyle getPrimaryTextStyle();

    TextStyle getSecondaryTextStyle();

    ImageStyle getWidgetStyle();

    void setContainerStyle(LinearLayoutStyle containerStyle);

    void setIconStyle(ImageStyle iconStyle);

    void setTextContainerStyle(LinearLayoutStyle textContainerStyle);

    void setPrimaryTextStyle(TextStyle primaryTextStyle);

    void setSecondaryTextStyle(TextStyle secondaryTextStyle);

    void setWidgetStyle(ImageStyle widgetStyle);

}
