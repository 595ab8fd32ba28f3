/*
 * Factory product holding the three sub-styles of an icon-and-text row: container, text and icon.
 */
package com.pelmeria.android.ui.icontext;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IconTextStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getTextStyle();

    ImageStyle getIconStyle();
}
