/*
 * Style pair for the order position item: the outer container style and the position icon style,
 * both applied in its applyStyle.
 */
package com.pelmeria.android.component.common.item.order.position;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailPositionItemStyle {

    LinearLayoutStyle getContainerStyle();
    ImageStyle getIconStyle();
}
