package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * A sync brings only the instances changed or deleted since the last sync; deleted instances that are still held by a model are loaded again.
 */
public class SyncStrategyDiff extends SyncStrategy
{
	private static final SyncStrategyDiff STRATEGY = new SyncStrategyDiff();

	private SyncStrategyDiff()
	{
		// Id 4 identifies the diff strategy to the core; keep it unchanged.
		super(4);
	}

	public static SyncStrategyDiff getStrategy()
	{
		return STRATEGY;
	}
}
