package com.pelmeria.android.model.user.contract;

import java.util.List;

/**
 * Told when the user's contracts change.
 */
public interface ContractListObserver {

  /**
   * Receives the user's contracts as they stand after a change.
   */
  void onContractsUpdated(List<Contract> contracts);
}
