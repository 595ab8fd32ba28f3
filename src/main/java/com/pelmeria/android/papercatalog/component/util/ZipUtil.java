package com.pelmeria.android.papercatalog.component.util;

import android.util.Log;

import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the serialized resources (".ifx" entries) of a catalog archive.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Reads one entry with the app's resource serializer. Returns null when the archive has no
     * such entry or the entry cannot be read (the reason is logged).
     */
    public static <T> T deserializeZipEntry(ZipFile zipFile, String entryPath, Class<T> clazz) {
        // A null archive is treated like a missing entry: the caller gets null, not an exception.
        if (zipFile == null) return null;
        ZipEntry entry = zipFile.getEntry(entryPath);
        if (entry == null) {
            return null;
        }
        // The entry stream is closed even when deserializing throws. The ZipFile itself stays open
        // and belongs to the caller.
        try (InputStream in = new BufferedInputStream(zipFile.getInputStream(entry))) {
            ResourceSerializer serializer = new ResourceSerializer(clazz, null);
            // clazz.cast throws ClassCastException when the entry holds another type, and the
            // catch below turns that into null as well.
            return clazz.cast(serializer.createInstance(new StreamResourceReader(in)));
        } catch (Exception e) {
            Log.e("IFXShop", "Cannot read " + entryPath + " of " + zipFile.getName() + ": " + e, e);
            return null;
        }
    }
}
