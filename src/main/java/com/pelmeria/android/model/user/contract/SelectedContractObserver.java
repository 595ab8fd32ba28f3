package com.pelmeria.android.model.user.contract;

/**
 * Told when the selected contract changes.
 */
public interface SelectedContractObserver {

  /**
   * Receives the selected contract as it is after the change.
   */
  void onSelectedContractUpdated(SelectedContract selectedContract);
}
