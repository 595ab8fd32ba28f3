/*
 * Holds how a resource is stored: a StoreType, an array of StorageSizeLimit, expected item count
 * and total size hints, and whether the shared store is used. The three shorter constructors all
 * chain to the five-argument one, filling 0 for both expectations and true for the shared-store
 * flag.
 */
package com.pelmeria.android.ifxcore;

public class StorageDescriptor
{
    private StorageSizeLimit[]    _sizeLimits;

    private StoreType             _storageType;

    /**
     * Every constructor reaches the full one and sets this field, so the initializer value is
     * always overwritten.
     */
    private boolean               _useSharedStore = true;

    private int                   _expectedItemCount;

    private int                   _expectedTotalSize;

    public StorageDescriptor(StoreType storageType, StorageSizeLimit[] sizeLimits)
    {
        this(storageType, sizeLimits, 0, 0, true);
    }

    public StorageDescriptor(StoreType storageType, StorageSizeLimit[] sizeLimits,
                             boolean useSharedStore)
    {
        this(storageType, sizeLimits, 0, 0, useSharedStore);
    }

    public StorageDescriptor(StoreType storageType, StorageSizeLimit[] sizeLimits,
                             int expectedItemCount, int expectedTotalSize)
    {
        this(storageType, sizeLimits, expectedItemCount, expectedTotalSize, true);
    }

    public StorageDescriptor(StoreType storageType, StorageSizeLimit[] sizeLimits,
                             int expectedItemCount, int expectedTotalSize, boolean useSharedStore)
    {
        _storageType = storageType;
        // The array is kept as passed, and getSizeLimits returns the same reference.
        _sizeLimits = sizeLimits;
        _expectedItemCount = expectedItemCount;
        _expectedTotalSize = expectedTotalSize;
        _useSharedStore = useSharedStore;
    }

    public int getExpectedItemCount()
    {
        return _expectedItemCount;
    }

    public int getExpectedTotalSize()
    {
        return _expectedTotalSize;
    }

    public StorageSizeLimit[] getSizeLimits()
    {
        return _sizeLimits;
    }

    public StoreType getStorageType()
    {
        return _storageType;
    }

    public int getStorageTypeOrdinal()
    {
        // A null store type yields 0, the same as the ordinal of the enum's first constant.
        return _storageType != null ? _storageType.ordinal() : 0;
    }

    public boolean useSharedStore()
    {
        return _useSharedStore;
    }
}
