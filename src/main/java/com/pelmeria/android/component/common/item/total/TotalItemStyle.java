/*
 * Styles a total item needs: one for its container, plus row styles for the title, surcharge lines
 * and rebate lines.
 */
package com.pelmeria.android.component.common.item.total;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TotalItemStyle {
    LinearLayoutStyle getContainerStyle();

    SimpleKeyValueStyle getTitleStyle();

    SimpleKeyValueStyle getSurchargeStyle();

    SimpleKeyValueStyle getRebateStyle();

}
