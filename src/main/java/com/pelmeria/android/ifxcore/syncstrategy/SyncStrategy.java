package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * How a resource's instances are brought up to date by a sync; the core tells the strategies
 * apart by id: 1 full, 2 bidirectional without sync, 3 bidirectional client wins,
 * 4 diff, 5 bidirectional server wins.
 */
public abstract class SyncStrategy
{
	/**
	 * Each subclass is a singleton with a fixed id, so the id is enough to tell strategies apart.
	 */
	private final int _id;

	protected SyncStrategy(int id)
	{
		_id = id;
	}

	public int getId()
	{
		return _id;
	}
}
