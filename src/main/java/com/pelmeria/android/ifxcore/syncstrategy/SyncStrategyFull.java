package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Each sync replaces all instances of the resource with the server's.
 */
public class SyncStrategyFull extends SyncStrategy
{
	private static final SyncStrategyFull STRATEGY = new SyncStrategyFull();

	private SyncStrategyFull()
	{
		// Id 1 identifies the full strategy; changing it confuses the core.
		super(1);
	}

	public static SyncStrategyFull getStrategy()
	{
		return STRATEGY;
	}
}
