/*
 * Style type adding nothing to Style; it serves as a factory product id.
 */
package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SwitchStyle extends Style
{
}
