/*
 * Fills a product repository in one of two ways: from a stored product list, or, when none is
 * stored, by running a ProductAnnotationScanner and storing what it registered. The stored form is
 * a ProductCache held by ApkAwareCache under the key product_cache. When restoring, each entry is
 * turned back into a path, an id class and either a singleton or a default factory. Scanning goes
 * through a CachingRepositoryBuilder, which forwards to the caller's builder and records each
 * registration, so the caller's builder receives the products by both routes.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.content.Context;
import android.util.Log;

import com.pelmeria.utils.cache.ApkAwareCache;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.ProductAnnotationScanner;
import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.ProductRepositoryPopulator;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.io.File;
import java.util.List;

public class CachingScannerRepositoryPopulator implements ProductRepositoryPopulator
{
    private static final String LOG_TAG = "ComponentFactory";
    private static final boolean LOG_DEBUG = false;
    private static final String CACHE_KEY = "product_cache";

    private final AnnotationScanner _ass;
    private Context _context;
    private FormFactor _formFactor;

    //
    // Construction
    //
    public CachingScannerRepositoryPopulator(AnnotationScanner ass, Context context, File cacheDir, FormFactor formFactor)
    {
        // Only cacheDir and formFactor are checked for null; the scanner and context are stored as
        // given.
        _ass = ass;
        ValidationUtil.validateNotNull(cacheDir, "cacheDir");
        ValidationUtil.validateNotNull(formFactor, "formFactor");
        _context = context;
        _formFactor = formFactor;
    }

    @Override
    public void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder)
    {
        long now = 0;
        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis();
        }

        // A cache hit skips the annotation scan entirely, so products are restored from their
        // stored class names alone.
        ProductCache productCache = (ProductCache) ApkAwareCache.get(_context, CACHE_KEY);
        if (productCache != null)
        {
            fillFromCache(repositoryBuilder, productCache);
        }
        else
        {
            List<ProductCacheEntry> productCacheEntries = scanAnnotations(repositoryBuilder);
            // An empty scan result is not stored, so the next call scans again instead of
            // restoring an empty list.
            if (!productCacheEntries.isEmpty())
            {
                ApkAwareCache.put(_context, CACHE_KEY, new ProductCache(productCacheEntries));
            }
        }

        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis() - now;
        }
    }

    private void debugFail(String message, Exception e)
    {
        // Logs the failure with its stack trace, then also reports it through IfxAssert.debugFail.
        Log.e(LOG_TAG, message + ": " + e, e);
        IfxAssert.debugFail(message + ": " + e);
    }

    private void fillFromCache(TreeProductRepositoryBuilder repositoryBuilder, ProductCache productCache)
    {
        long now = 0;
        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis();
        }

        for (ProductCacheEntry entry : productCache.getEntries())
        {
            // The path string was produced by ProductPath.toString when the entry was recorded, so
            // this constructor must accept that form.
            ProductPath path = new ProductPath(entry.getPath());
            try
            {
                Class<?> productIdClass = Class.forName(entry.getProductIdQualifiedName());
                Class<?> clazz = Class.forName(entry.getClazzQualifiedName());
                ProductFactory factory;
                // Only two factory kinds are rebuilt: the singleton flag gives a
                // SingletonProductFactory, and anything else gives a DefaultProductFactory,
                // whatever factory class was used during the scan.
                if (entry.isSingleton())
                {
                    factory = new SingletonProductFactory(clazz);
                }
                else
                {
                    factory = new DefaultProductFactory(clazz);
                }
                repositoryBuilder.add(path, productIdClass, factory);
            }
            catch (ClassNotFoundException e)
            {
                // A class that cannot be found skips only this entry; the loop goes on with the
                // remaining entries.
                debugFail("Could not register product for cache entry: " + entry, e);
            }
        }

        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis() - now;
        }
    }

    private List<ProductCacheEntry> scanAnnotations(TreeProductRepositoryBuilder repositoryBuilder)
    {
        ProductAnnotationScanner productAnnotationScanner = new ProductAnnotationScanner(_formFactor, _ass);
        CachingRepositoryBuilder cachingRepositoryBuilder = new CachingRepositoryBuilder(repositoryBuilder);
        // The scanner registers into the wrapper, so each product reaches the caller's builder and
        // is recorded in the same call.
        productAnnotationScanner.populateProductRepository(cachingRepositoryBuilder);

        return cachingRepositoryBuilder.getProductCacheEntries();
    }
}
