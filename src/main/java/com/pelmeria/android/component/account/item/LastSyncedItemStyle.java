package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Text style of the last synced row.
 */
@ProductId
public interface LastSyncedItemStyle extends TextStyle {
}
