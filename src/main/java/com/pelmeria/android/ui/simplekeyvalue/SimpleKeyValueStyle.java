/*
 * Factory product id for the three styles of a key-value row: container, key text and value text.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId()
public interface SimpleKeyValueStyle
{
	LinearLayoutStyle getContainerStyle();
	
	TextStyle getKeyStyle();
	
	TextStyle getValueStyle();
}
