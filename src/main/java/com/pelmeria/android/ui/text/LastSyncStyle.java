/*
 * Text style type adding nothing to TextStyle; used as a product id.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LastSyncStyle extends TextStyle
{
}
