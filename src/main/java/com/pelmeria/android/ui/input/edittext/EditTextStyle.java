/*
 * Text style for edit fields that adds a single-line flag with getter and setter.
 */
package com.pelmeria.android.ui.input.edittext;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface EditTextStyle extends TextStyle
{
	boolean isSingleLine();

	void setSingleLine(boolean value);
}
