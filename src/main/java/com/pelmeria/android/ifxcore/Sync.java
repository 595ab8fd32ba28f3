/*
 * Declares how domain synchronisation is started (real or simulated), cancelled and observed: each
 * start returns a SyncHandle for that run, and listeners and per-domain SyncInfo can be queried.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

public interface Sync {
  SyncHandle syncDomains(Domain ... domains);
  SyncHandle syncDomains(DomainKey ... domainKeys);
  SyncHandle syncDomainsSimulation(DomainKey ... domainKeys);
  boolean cancelSync(SyncHandle handle);
  boolean domainsNeedUpSync(DomainKey ... domainKeys);
  void addSyncListener(SyncListener syncListener);
  void removeSyncListener(SyncListener syncListener);
  SyncInfo getSyncInfoForDomainKey(DomainKey domainKey);
}
