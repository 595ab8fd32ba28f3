package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Instances stay local: a sync neither sends nor receives them.
 */
public class BidiSyncStrategyNoSync extends SyncStrategy
{
	private static final BidiSyncStrategyNoSync STRATEGY = new BidiSyncStrategyNoSync();

	private BidiSyncStrategyNoSync()
	{
		// Id 2 identifies this strategy to the core; keep it unchanged.
		super(2);
	}

	public static BidiSyncStrategyNoSync getStrategy()
	{
		return STRATEGY;
	}
}
