/*
 * Factory key for the strip's list style, which the multiline helper can rebind.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FastAccessListStyle extends ListStyle {
}
