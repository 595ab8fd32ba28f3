/*
 * Identifier whose named arguments come from native code; Ident32WithArgs builds on it.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.util.Map;

@Proxy
public class IdentWithArgs extends Ident {
    protected IdentWithArgs(long cPeer) {
        super(cPeer);
    }

    public IdentWithArgs(IdentWithArgs args) {
        super(args);
    }

    public final native Map<String, String> getArgs();

    public static IdentWithArgs createWithReader(ResourceReader resourceReader) {
        if (resourceReader instanceof JNIReader) {
            return createWithReader((JNIReader) resourceReader);
        } else {
            return createWithReader(JNIReaderWrapper.createWithManagedReader(resourceReader));
        }
    }

    /**
     * Package-private native factory, so only code in this package can call it.
     */
    static native IdentWithArgs createWithBaseIdentifierArgsAndUrlTemplate(String baseIdentifier, Map<String, String> args, String urlTemplate);

    public static native IdentWithArgs createWithReader(JNIReader reader);

    /**
     * Derives a variant string from an argument map in native code.
     */
    public static native String variant(Map<String, String> args);

}
