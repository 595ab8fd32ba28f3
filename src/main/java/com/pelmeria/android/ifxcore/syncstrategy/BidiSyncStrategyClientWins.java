package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Local changes are sent up and win over the server's changes to the same instance.
 */
public class BidiSyncStrategyClientWins extends SyncStrategy
{
	private static final BidiSyncStrategyClientWins STRATEGY = new BidiSyncStrategyClientWins();

	private BidiSyncStrategyClientWins()
	{
		// Id 3 is how the core recognizes this strategy; no other strategy may reuse it.
		super(3);
	}

	public static BidiSyncStrategyClientWins getStrategy()
	{
		return STRATEGY;
	}
}
