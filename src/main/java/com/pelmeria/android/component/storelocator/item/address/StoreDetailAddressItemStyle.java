/*
 * The three style parts the address item applies to its container, its title text and its address
 * text.
 */
package com.pelmeria.android.component.storelocator.item.address;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;

public interface StoreDetailAddressItemStyle {

    LinearLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();

    TextStyle getTextStyle();
}
