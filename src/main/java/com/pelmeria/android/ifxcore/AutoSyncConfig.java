package com.pelmeria.android.ifxcore;

/**
 * Configuration of the core's automatic sync for some domains, passed to
 * ResourceManager.enableAutoSync and disableAutoSync.
 */
public interface AutoSyncConfig
{
}
