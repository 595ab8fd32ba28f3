package com.pelmeria.android.component.account;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of the account list.
 */
@ProductId
public interface AccountListStyle extends ListStyle {
}
