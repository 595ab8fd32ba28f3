/*
 * Component contract for a key-value row: set the key from text or a resource, set the value text,
 * and restyle the row.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId()
public interface SimpleKeyValueUI extends ComponentUI
{
	void setKey(CharSequence key);
	
	void setKey(int resId);
	
	void setValue(CharSequence value);
	
	void applyStyle(SimpleKeyValueStyle style);
}
