package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Local changes are sent up, but the server's version of an instance wins a conflict.
 */
public class BidiSyncStrategyServerWins extends SyncStrategy
{
	private static final BidiSyncStrategyServerWins STRATEGY = new BidiSyncStrategyServerWins();

	private BidiSyncStrategyServerWins()
	{
		// Id 5 identifies this strategy to the core; no other strategy may reuse it.
		super(5);
	}

	public static BidiSyncStrategyServerWins getStrategy()
	{
		return STRATEGY;
	}
}
