/*
 * Wraps another repository builder and forwards every registration to it. Each registration is
 * also recorded as a serializable ProductCacheEntry, so the registered products can be stored and
 * replayed later. Repository lookups go straight to the wrapped builder, and the recorded entries
 * build up in registration order.
 */
package com.pelmeria.utils.componentfactory.cache;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepository;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CachingRepositoryBuilder implements TreeProductRepositoryBuilder
{
    //
    // Member variables
    //
    private TreeProductRepositoryBuilder _builder;
    private final List<ProductCacheEntry> _productCacheEntries = new ArrayList<>();

    //
    // Construction
    //
    public CachingRepositoryBuilder(TreeProductRepositoryBuilder builder)
    {
        ValidationUtil.validateNotNull(builder, "builder");
        _builder = builder;
    }

    @Override
    public TreeProductRepositoryBuilder add(ProductPath path, Class<?> productIdClass, ProductFactory productFactory)
    {
        // The wrapped builder is called first, so if it throws, no entry is recorded for that
        // product.
        _builder.add(path, productIdClass, productFactory);
        addToCache(path, productIdClass, productFactory);
        // Returning this rather than the wrapped builder's result keeps chained add calls going
        // through the recorder.
        return this;
    }

    @Override
    public TreeProductRepository getRepository(ProductPath path)
    {
        return _builder.getRepository(path);
    }

    public List<ProductCacheEntry> getProductCacheEntries()
    {
        // Returns the live list, not a copy; entries added later show up in it.
        return _productCacheEntries;
    }

    private void addToCache(ProductPath path, Class<?> productIdClass, ProductFactory factory)
    {
        String pathStr = path.toString();
        String productIdClassName = productIdClass.getName();
        String clazzName = factory.getProductClass().getName();
        // Any factory that is a SingletonProductFactory or a subclass of it counts as singleton;
        // every other factory is recorded as non-singleton.
        boolean isSingleton = factory instanceof SingletonProductFactory;
        ProductCacheEntry entry = new ProductCacheEntry(pathStr, productIdClassName, clazzName, isSingleton);
        _productCacheEntries.add(entry);
    }
}
