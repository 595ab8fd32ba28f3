/*
 * Serializable record of one product registration. It holds the path as a string, the fully
 * qualified names of the id class and the product class, and whether a singleton factory is used.
 * Class names are kept as strings and resolved with Class.forName when the entry is restored.
 */
package com.pelmeria.utils.componentfactory.cache;

import com.pelmeria.utils.common.ValidationUtil;

import java.io.Serializable;

public class ProductCacheEntry implements Serializable
{
    private String _path;
    private String _productIdQualifiedName;
    private String _clazzQualifiedName;
    private boolean _isSingleton;

    public ProductCacheEntry(String path, String productIdQualifiedName, String clazzQualifiedName, boolean isSingleton)
    {
        // Null checks run only here; the setters below store whatever value they are given.
        ValidationUtil.validateNotNull(path, "path");
        ValidationUtil.validateNotNull(productIdQualifiedName, "productIdQualifiedName");
        ValidationUtil.validateNotNull(clazzQualifiedName, "clazzQualifiedName");
        _path = path;
        _productIdQualifiedName = productIdQualifiedName;
        _clazzQualifiedName = clazzQualifiedName;
        _isSingleton = isSingleton;
    }

    @Override
    public String toString()
    {
        // This text appears in the failure message when an entry cannot be restored, so all four
        // fields are included.
        return "ProductCacheEntry{" +
                "_path='" + _path + '\'' +
                ", _productIdQualifiedName='" + _productIdQualifiedName + '\'' +
                ", _clazzQualifiedName='" + _clazzQualifiedName + '\'' +
                ", _isSingleton='" + _isSingleton + '\'' +
                '}';
    }

    //
    // Accessors
    //

    public String getClazzQualifiedName()
    {
        return _clazzQualifiedName;
    }

    public String getPath()
    {
        return _path;
    }

    public String getProductIdQualifiedName()
    {
        return _productIdQualifiedName;
    }

    public boolean isSingleton()
    {
        return _isSingleton;
    }

    /**
     * Changing this name changes which class Class.forName loads when the entry is restored.
     */
    public void setClazzQualifiedName(String clazzQualifiedName)
    {
        _clazzQualifiedName = clazzQualifiedName;
    }

    public void setPath(String path)
    {
        _path = path;
    }

    public void setProductIdQualifiedName(String productIdQualifiedName)
    {
        _productIdQualifiedName = productIdQualifiedName;
    }

    public void setSingleton(boolean singleton)
    {
        _isSingleton = singleton;
    }
}
