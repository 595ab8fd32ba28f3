package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The switch style holds no state of its own beyond StyleBase.
 */
@Product(path = "commerce", productId = SwitchStyle.class)
public class DefaultSwitchStyle extends StyleBase implements SwitchStyle
{
}
