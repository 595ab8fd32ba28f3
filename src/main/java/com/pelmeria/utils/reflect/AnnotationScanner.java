/*
 * Finds, on a background thread, which classes of the installed application carry which
 * annotations, and answers queries from that result. start launches a thread that either loads a
 * stored AnnotationScannerCache from ApkAwareCache or, when none is stored or a refresh is forced,
 * performs a full scan. The scan lists class names in each dex file, loads the matching classes on
 * worker threads, indexes their annotations with AnnotationProcessor and stores the result.
 * Queries wait on this object's monitor until the cache field is set, so start must be called
 * before getClassesWithAnnotations, or the caller waits indefinitely.
 */
package com.pelmeria.utils.reflect;

import android.content.Context;
import android.util.Log;

import com.pelmeria.utils.cache.ApkAwareCache;
import com.pelmeria.utils.collections.ListUtil;
import com.pelmeria.utils.common.ApkUtil;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class  AnnotationScanner
{
    //
    // Constants
    //
    protected static final String LOG_TAG = "AnnotationScanner";
    protected static final boolean LOG_DEBUG = true;
    private static final String CACHE_KEY = "annotations_cache";

    //
    // Member variables
    //
    private final Context _context;
    private final List<String> _packageNamePrefixes;
    private AnnotationScannerCache _cache;

    //
    // Construction
    //
    public AnnotationScanner(Context context, String excludePackagePrefixes)
    {
        _context = context;
        // The comma-separated prefixes select which classes are kept: a class is scanned only if
        // its name starts with one of them, and null or an empty string keeps every class.
        // Example: "com.a.,com.b." keeps com.a.X and com.b.Y but drops org.c.Z.
        _packageNamePrefixes = (excludePackagePrefixes == null || excludePackagePrefixes.isEmpty())
                        ? null
                        : Arrays.asList(excludePackagePrefixes.split(","));
    }

    //
    // Public methods
    //
    public void start()
    {
        start(false);
    }

    public void start(boolean forceRefresh)
    {
        // With a cache already set and no forced refresh, nothing is started, and queries keep
        // using the existing result.
        if (_cache == null || forceRefresh)
        {
            new Thread(() -> scanOrLoad(forceRefresh), "Annotation scanner").start();
        }
    }

    @SafeVarargs
    public final Set<Class<?>> getClassesWithAnnotations(Class<? extends Annotation>... annotationClasses)
    {
        // Results for several annotations are merged into one set, so a class carrying two of them
        // appears only once.
        Set<Class<?>> s = new HashSet<>();
        for (Class<? extends Annotation> c : annotationClasses)
        {
            s.addAll(getClassesWithAnnotation(c));
        }
        return s;
    }

    //
    // Private methods
    //
    private synchronized AnnotationScannerCache getCache()
    {
        try
        {
            // The loop guards against spurious wakeups; scanOrLoad sets the field and calls
            // notifyAll under the same lock.
            while (_cache == null)
            {
                wait();
            }
        }
        catch (InterruptedException e)
        {
            // If interrupted before a result exists, the method returns null, and the caller below
            // turns that into an IllegalStateException.
            Log.d(getClass().getSimpleName(), "Interrupted while waiting for annotations.");
        }
        return _cache;
    }

    private Set<Class<?>> getClassesWithAnnotation(Class<? extends Annotation> annotationClass)
    {
        AnnotationScannerCache cache = getCache();
        if (cache == null)
        {
            throw new IllegalStateException("Not initialized");
        }
        return cache.getClassesWithAnnotation(annotationClass);
    }

    private void scanOrLoad(boolean forceRefresh)
    {
        AnnotationScannerCache cache = null;
        // Read cache
        if (!forceRefresh)
        {
            cache = (AnnotationScannerCache) ApkAwareCache.get(_context, CACHE_KEY);
        }
        // If cache not available, read annotations
        if (cache == null)
        {
            cache = createScanningCache();
        }
        // Update the value of _cache field
        synchronized (this)
        {
            _cache = cache;
            notifyAll();
        }
    }

    private AnnotationScannerCache createScanningCache()
    {
        List<String> classNames = new ArrayList<>();
        for (DexFile dexFile : getDexFiles())
        {
            // Gather the names of all classes found in the apk files
            Enumeration<String> classEnum = dexFile.entries();

            while (classEnum.hasMoreElements())
            {
                String className = classEnum.nextElement();

                // Only keep classes in one of the configured packages
                if (matchesPackage(className, _packageNamePrefixes))
                {
                    classNames.add(className);
                }
            }
        }

        // Load the classes and process the annotations
        AnnotationProcessor processor = processClasses(classNames);

        // Runs the inheritance pass before storing, so subclasses of classes with @Inherited
        // annotations are included in the map.
        Map<String, Set<String>> productsByProductIdClass = processor.getClassesByAnnotation();

        // Write to cache
        AnnotationScannerCache cache = new AnnotationScannerCache(productsByProductIdClass);
        ApkAwareCache.put(_context, CACHE_KEY, cache);
        return cache;
    }

    private static boolean matchesPackage(String className, List<String> prefixes)
    {
        if(prefixes == null || prefixes.isEmpty())
        {
            return true;
        }
        for(String prefix: prefixes)
        {
            if(className.startsWith(prefix))
            {
                return true;
            }
        }
        return false;
    }

    private Set<DexFile> getDexFiles()
    {
        // Read the apk files
        Set<File> apkFiles = ApkUtil.getApkFiles(_context);
        Set<DexFile> dexFiles = new HashSet<>();
        for (File f : apkFiles)
        {
            try
            {
                if(LOG_DEBUG)
                {
                    Log.d(LOG_TAG, "Adding dex file: " + f.getPath());
                }
                // A file that DexFile cannot open is skipped without logging, so the scan covers
                // only the readable files.
                dexFiles.add(new DexFile(f));
            }
            catch (IOException e)
            {
                // Ignore missing or unreadable file
            }
        }

        return dexFiles;
    }

    private static AnnotationProcessor processClasses(List<String> classesToLoad)
    {
        long now = 0;
        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis();
        }

        // Load the classes and process the annotations on multiple threads
        final int NUM_THREADS = 4;
        final int BATCH_SIZE = 20;
        // One worker thread is started for each batch returned, whatever that count turns out to
        // be.
        List<List<String>> classesToLoadBatches = ListUtil.getBatches(classesToLoad, NUM_THREADS, BATCH_SIZE);
        int numThreads = classesToLoadBatches.size();
        List<ClassLoaderThread> threads = new ArrayList<>();
        for (int i = 0; i < numThreads; i++)
        {
            List<String> batch = classesToLoadBatches.get(i);
            ClassLoaderThread thread = new ClassLoaderThread(batch);
            threads.add(thread);
            thread.start();
        }

        // Collect the processing results after the threads complete
        List<AnnotationProcessor> processors = new ArrayList<>();
        for (ClassLoaderThread thread : threads)
        {
            try
            {
                // Each worker is joined before its processor is read, so the processor's contents
                // are complete and visible to this thread.
                thread.join();
            }
            catch (InterruptedException e)
            {
                // An interrupt aborts the whole scan with an unchecked exception on the scanner
                // thread, so this run does not set the cache field.
                throw new RuntimeException("interrupted class processing", e);
            }
            processors.add(thread.getAnnotationProcessor());
        }
        AnnotationProcessor processor = AnnotationProcessor.combine(processors);

        if (LOG_DEBUG)
        {
            now = System.currentTimeMillis() - now;
            Log.d(LOG_TAG, "processed " + classesToLoad.size() + " classes in " + now + "ms");
            Log.d(LOG_TAG, "total time: " + now + "ms");
        }

        return processor;
    }

    /**
     * A thread that loads a subset of classes and processes their annotations.
     */
    private static class ClassLoaderThread extends Thread
    {
        private List<String> _classNames;
        private final AnnotationProcessor _annotationProcessor = new AnnotationProcessor();

        private ClassLoaderThread(List<String> classNames)
        {
            // Each worker owns its own AnnotationProcessor, so workers never share index maps
            // while loading.
            super("Annotation scanner worker");
            _classNames = classNames;
        }

        @Override
        public void run()
        {
            synchronized (_annotationProcessor)
            {
                if (LOG_DEBUG)
                {
                    Log.d(LOG_TAG, "Starting thread to load " + _classNames.size() + " classes");
                }
                // Classes are loaded through the worker's context class loader, which a new thread
                // inherits from the thread that created it.
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                for (String className : _classNames)
                {
                    Class<?> clazz;
                    try
                    {
                        clazz = cl.loadClass(className);
                        _annotationProcessor.processClass(clazz);
                    }
                    catch (ClassNotFoundException | LinkageError e)
                    {
                        if (LOG_DEBUG)
                        {
                            Log.d(LOG_TAG, "Unable to load class: " + e);
                        }
                    }
                }
                _annotationProcessor.notifyAll();
            }
        }

        public AnnotationProcessor getAnnotationProcessor()
        {
            return _annotationProcessor;
        }
    }
}
