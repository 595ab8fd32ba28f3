package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.AutoSyncConfig;

/**
 * JNI implementation of {@link AutoSyncConfig}; the only kind the JNIResourceManager passes on.
 */
@Proxy
public class JNIAutoSyncConfig extends JNIObject implements AutoSyncConfig {
    /**
     * Protected: wraps a native config pointer the native side hands over.
     */
    protected JNIAutoSyncConfig(long nativePointer) {
        super(nativePointer);
    }
}
