/*
 * Style contract that supplies the auto-sizing text style for the order acknowledgement message.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import com.pelmeria.android.ui.text.AutoSizeTextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AcknowledgeMessageStyle {
    AutoSizeTextStyle getMessageStyle();
}
