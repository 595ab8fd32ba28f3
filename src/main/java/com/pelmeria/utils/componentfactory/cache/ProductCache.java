/*
 * Serializable holder for the list of product entries that is stored and restored as a single
 * cache value.
 */
package com.pelmeria.utils.componentfactory.cache;

import java.io.Serializable;
import java.util.List;

public class ProductCache implements Serializable
{
    private final List<ProductCacheEntry> _entries;

    private long serialVersionUID = 20190513;

    //
    // Construction
    //
    public ProductCache(List<ProductCacheEntry> entries)
    {
        // Keeps the given list itself, so later changes to that list show through getEntries.
        _entries = entries;
    }

    @Override
    public String toString()
    {
        return "ProductCache{" +
                ", _entries=" + _entries +
                '}';
    }

    public List<ProductCacheEntry> getEntries()
    {
        return _entries;
    }
}
