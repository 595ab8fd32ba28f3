/*
 * Text style type adding nothing to TextStyle; used as a product id.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SearchOccurrenceHeaderStyle extends TextStyle
{
}
