/*
 * Styles for the three parts of the order information item: the outer container, the title text,
 * and the message rows, which all share the one IconTextStyle returned here.
 */
package com.pelmeria.android.component.common.item.order.information;

import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailInformationItemStyle {

    LinearLayoutStyle getContainerStyle();
    TextStyle getTitleStyle();
    IconTextStyle getIconTextStyle();
}
