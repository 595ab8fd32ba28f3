package com.pelmeria.android.service.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.io.File;

/**
 * Manages the data dir for (offline) core data on external/internal storage.
 */
@Product(productId = CoreDataDir.class, path="commerce", isSingleton=true)
@ProductId
public class CoreDataDir implements ComponentAssembly  {

    private static final String LOG_TAG = "IFXShop";

    private static final boolean LOG_DEBUG = false;

    private static final String DATA_DIR_NAME = "sync";

    /**
     * Preference key holding the storage chosen on the previous run, so a later start can detect
     * that external storage has gone.
     */
    private static final String KEY_STORAGE_LOCATION = "CoreDataDir.preferredStorage";
    private static final int STORAGE_INTERNAL = 0;
    private static final int STORAGE_EXTERNAL = 1;
    private static final int STORAGE_UNDEFINED = -1;

    @Inject
    private Context _context;

    private File _dataDir;
    private int _storage;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {

        // internal e.g.: /data/data/<package>/sync/
        // external e.g.: <external storage>/Android/data/<package>/files/sync

        _storage = IFXDefaults.Companion.ifx( App.getInstance().getApplicationContext()).getInt(KEY_STORAGE_LOCATION,  STORAGE_UNDEFINED);
        // Must follow the preference read: setupDataDir returns null if external storage was
        // stored but is now unavailable.
        _dataDir = setupDataDir();
    }


    /*
     * Returns the active data dir where offline data should be stored.
     * @return '<active data dir>'
     */
    public File getDataDir() {
        return _dataDir;
    }

    /**
     * Tells whether the data dir is ready to be used.
     * If an external storage has been selected, the external storage
     * must be mounted.
     *
     * @return true if ready.
     */
    public boolean isDataDirReady() {
        boolean isReady = true;
        // External storage is checked on every call because it can be unmounted after setup.
        if( isUsingExternalStorage() ) isReady = isExternalStorageReady();
        if( isReady )
        {
            if( _dataDir == null ) isReady = false;
        }
        return isReady;
    }

    /**
     * Tells whether external storage is selected for offline data.
     * @return true if external storage selected.
     */
    public boolean isUsingExternalStorage() {
        return _storage == STORAGE_EXTERNAL;
    }

    /**
     * Tells whether the external storage has been mounted.
     * @return true if external storage mounted.
     */
    private boolean isExternalStorageReady()
    {
        return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() );
    }

    /**
     * Tells whether internal storage is selected for offline data.
     * @return true if internal storage selected.
     */
    private boolean isUsingInternalStorage() {
        return _storage == STORAGE_INTERNAL;
    }

    /*
     * Creates, if possible, the external storage location for offline data.
     * @return '<external storage location>'
     */
    private File getExternalDataDir() {
        File externalDataDir = null;

        if( isExternalStorageReady() ) {
            File externalUserDataDir = Environment.getExternalStorageDirectory();
            // Yields e.g. <external storage>/Android/data/<package>/files/sync.
            externalDataDir = new File( externalUserDataDir, "/Android/data/" + _context.getPackageName() + "/files/" + DATA_DIR_NAME );

            if( !externalDataDir.exists() ) {
                // The result of mkdirs is ignored; a directory that could not be created is still
                // returned.
                externalDataDir.mkdirs(); // creates also all parent folders as needed
            }
        }

        return externalDataDir;
    }

    /*
     * Uses the external storage location if it offers more free space
     * than the internal one. Otherwise internal storage will be used.
     *
     * @return '<active data dir>'
     */
    private File setupDataDir() {
        // set up internal storage
        File dataDir = null;
        boolean useInternal = false;
        boolean isExternalFinallyReady = false;
        String internalRootPath = "";
        String externalRootPath = "";
        long internalSpace = 0l;
        long externalSpace = 0l;

        // Creates the internal directory if needed, so it exists before its free space is
        // measured.
        dataDir =  _context.getDir(DATA_DIR_NAME, Context.MODE_PRIVATE);

        File externalDataDir = getExternalDataDir();
        boolean isExternalAvailable = (externalDataDir != null );

        if( isUsingExternalStorage() && !isExternalAvailable ) {
            // Returns null without updating the stored choice, so every later start also gets null
            // until external storage returns.
            return null; // external storage was selected but is not available anymore
        }

        internalRootPath = dataDir.getPath();
        internalSpace = FileUtil.getAvailableSpace(internalRootPath);
        if( isExternalAvailable ) {
            isExternalFinallyReady = isExternalStorageReady();
            if( isExternalFinallyReady ) {
                // Free space is measured on the nearest existing ancestor, since the directory may
                // not have been created.
                externalRootPath = findExistingRootPath(externalDataDir);
                externalSpace = FileUtil.getAvailableSpace(externalRootPath);
            }
        }

        // External wins only when it is ready and has strictly more space; equal space keeps
        // internal. E.g. 2 GB internal vs 5 GB external picks external.
        useInternal = !(isExternalAvailable && isExternalFinallyReady && internalSpace < externalSpace);

        _storage = useInternal ? STORAGE_INTERNAL : STORAGE_EXTERNAL;
        // The choice is saved so the next start can tell whether previously chosen external
        // storage is still present.
        IFXDefaults.Companion.ifx( App.getInstance().getApplicationContext()).putInt(KEY_STORAGE_LOCATION, _storage);

        if( isUsingInternalStorage() ) {
            // dataDir already points to the internal storage
        } else if( isUsingExternalStorage() ) {
            dataDir = externalDataDir;
        } else {
            Log.e(LOG_TAG, "Invalid storage location: " + _storage);
            dataDir = null;
        }

        return dataDir;
    }

    /*
     * Recursively finds the first existing parent directory.
     *
     * @param file File A file (or directory).
     * @return The first existing parent directory.
     */
    private String findExistingRootPath(File file) {
        String rootPath = "";

        // Climbs parents until one exists as a directory; reaching the filesystem root without a
        // match would recurse on a null parent.
        if( file.exists() && file.isDirectory() ) {
            rootPath = file.getPath();
        } else {
            rootPath = findExistingRootPath(file.getParentFile());
        }
        return rootPath;
    }
}
