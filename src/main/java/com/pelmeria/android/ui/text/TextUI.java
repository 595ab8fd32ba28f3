/*
 * Declares a text component whose text can be set from a sequence or a string resource, and whose
 * style can be replaced.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TextUI extends ComponentUI
{
	void applyStyle(TextStyle tStyle);

	String getText();

	void setText(CharSequence seq);
	void setText(int resourceId);
}
