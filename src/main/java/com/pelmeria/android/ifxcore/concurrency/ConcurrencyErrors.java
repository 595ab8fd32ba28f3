package com.pelmeria.android.ifxcore.concurrency;

public interface ConcurrencyErrors {
  /**
   * Error domain for concurrency errors; the core maps errors in this domain to Java exceptions.
   */
  String DOMAIN = "Concurrency";

  /**
   * The future has been canceled.
   */
  int CANCELED = 1;
}
