package com.pelmeria.wholesale.component.account.contract;

/**
 * Told when the entry at a list position was deleted.
 */
public interface OnListItemDeleteListener {

    void onDelete(int position);
}
