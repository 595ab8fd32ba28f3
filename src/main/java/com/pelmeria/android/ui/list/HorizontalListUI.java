/*
 * List component type adding nothing to ListUI; used as a product id.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HorizontalListUI extends ListUI {
}
