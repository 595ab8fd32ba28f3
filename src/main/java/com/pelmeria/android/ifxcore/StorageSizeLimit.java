package com.pelmeria.android.ifxcore;

/**
 * One size limit of a resource's store, as listed in a StorageDescriptor.
 */
public class StorageSizeLimit
{
}
