package com.pelmeria.android.component.account.item;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The version row of the account list; stays enabled without events.
 */
@ProductId
public interface VersionListItem extends TwoLinesItem {
}
