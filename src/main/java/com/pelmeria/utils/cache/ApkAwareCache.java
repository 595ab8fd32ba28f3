/*
 * Persists Serializable objects as files under the app cache directory and drops them when the
 * installed app changes. Static get and put share one lazily created instance. On first use it
 * compares an app label and version hash with the one saved in shared preferences, and on a
 * mismatch it wipes the folder and saves the new hash. Caching only works once an earlier process
 * saved a hash, so the very first run reads and writes nothing. Failures are logged and swallowed.
 */
package com.pelmeria.utils.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelmeria.utils.common.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public class ApkAwareCache
{
    private final String APK_AWARE_PREFERENCES = "ApkAwareCache";
    private final String APK_HASH_ENTRY_KEY = "APK_HASH";
    private final String CACHE_SUB_DIR = "apk_aware_cache";

    /**
     * The cache directory, set only if an apk hash was stored on a previous app run
     */
    private File _cacheDir;

    /**
     * Indicates whether the apk information has already been loaded
     */
    private boolean _initialized = false;


    /**
     * Returns the stored object, or null when caching is off for this process, no file exists or
     * reading fails.
     */
    public static Serializable get(Context context, String cacheName)
    {
        return getInstance().getInternal(context, cacheName);
    }

    /**
     * Overwrites the file for cacheName with tContent; does nothing while caching is off.
     */
    public static void put(Context context, String cacheName, Serializable tContent)
    {
        getInstance().putInternal(context, cacheName, tContent);
    }


    /**
     * The holder class defers creating the instance until the first call, and class initialization
     * guarantees it is created once.
     */
    private static ApkAwareCache getInstance()
    {
        return Singleton.INSTANCE;
    }


    public void putInternal(Context context, String cacheName, Serializable tContent)
    {
        initIfNotInitialized(context);

        File cachedFile = getCachedFile(cacheName);
        if(cachedFile != null)
        {
            try
            {
                // The directory or file may be gone since initialization, so both are created
                // before the stream opens.
                if(!_cacheDir.exists())_cacheDir.mkdirs();
                if(!cachedFile.exists())cachedFile.createNewFile();
            }
            catch (IOException e)
            {
                Log.i(getClass().getSimpleName(), "Unable to store cache '" + cacheName + "'" + e.getMessage());
                return;
            }

            try (FileOutputStream fos = new FileOutputStream( cachedFile ) ; ObjectOutputStream oos = new ObjectOutputStream( fos ) )
            {
                oos.writeObject( tContent );
            }
            catch(Exception e)
            {
                Log.i(getClass().getSimpleName(), "Unable to store cache '" + cacheName + "'" + e.getMessage());
            }
        }
    }

    private Serializable getInternal(Context context, String cacheName)
    {
        initIfNotInitialized(context);

        Serializable tContent = null;

        File cachedFile = getCachedFile(cacheName);
        if(cachedFile != null && cachedFile.exists())
        {
            try (FileInputStream fis = new FileInputStream(cachedFile) ; ObjectInputStream ois = new ObjectInputStream( fis ) )
            {
                tContent = (Serializable)ois.readObject();
            }
            catch(Exception e)
            {
                Log.i(getClass().getSimpleName(), "Unable to load cache '" + cacheName + "'" + e.getMessage());
            }
        }

        return tContent;
    }

    private File getCachedFile(String cacheName)
    {
        // For cacheName "catalog" this gives apk_aware_cache/catalog.dat inside the app cache
        // directory; null means caching is off.
        if(_cacheDir!=null) return new File(_cacheDir, cacheName + ".dat");
        return null;
    }

    /**
     * Synchronized so that concurrent first calls run the comparison and the wipe only once.
     */
    private synchronized void initIfNotInitialized(Context context)
    {
        if(_initialized) return;

        File rootCacheDir = new File(context.getCacheDir(), CACHE_SUB_DIR);

        String currentApkHash = getCurrentApkHash(context);
        String previousApkHash = getPreviousApkHash(context);

        // Without a saved hash the directory stays null, disabling reads and writes until a later
        // process finds the hash saved below.
        if(previousApkHash != null) _cacheDir = rootCacheDir;

        _initialized = true;

        // Equal hashes, including both null, keep the existing files.
        if(Objects.equals(previousApkHash, currentApkHash)) return;

        // Old entries are removed and the folder is recreated before the new hash is saved for the
        // next comparison.
        deleteCacheEntries(rootCacheDir);
        context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE).edit().putString(APK_HASH_ENTRY_KEY, currentApkHash).apply();
    }

    /**
     * Joins label, version code and version name, e.g. "Shop|12|1.4". Without an installer package
     * it returns the current time, so almost every new process sees a mismatch and wipes the
     * cache. If the lookup fails it returns null.
     */
    private String getCurrentApkHash(Context context)
    {
        // Obtain the installer package name
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String installerPackageName = packageManager.getInstallerPackageName(packageName);

        // If not installed by an installer app
        if(installerPackageName == null) return System.currentTimeMillis() + "";

        String currentAPKHash = null;

        // Next try to get apk hash and name
        try
        {
            PackageInfo pInfo = packageManager.getPackageInfo(packageName, 0);

            String name = packageManager.getApplicationLabel(pInfo.applicationInfo).toString();
            int versionCode = pInfo.versionCode;
            String versionName = pInfo.versionName;

            currentAPKHash = String.format("%s|%s|%s", name, versionCode, versionName);
        }
        catch (Exception e)
        {
        	Log.w(getClass().getSimpleName(), "Unable to get apk hash, creating cache without hash!");
        }

        return currentAPKHash;
    }

    private void deleteCacheEntries(File cacheDir)
    {
        if(cacheDir.exists())FileUtil.delete(cacheDir);
        cacheDir.mkdirs();
    }

    private String getPreviousApkHash(Context context)
    {
        return context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE).getString(APK_HASH_ENTRY_KEY, null);
    }


    private static class Singleton
    {
        private static final ApkAwareCache INSTANCE = new ApkAwareCache();
    }
}
