package com.pelmeria.android.model.user.contract;

/**
 * Told when a contract is loaded or changes.
 */
public interface ContractObserver {

  /**
   * Called on the first load as well as on each later change.
   */
  void onContractUpdated(Contract contract);
}
