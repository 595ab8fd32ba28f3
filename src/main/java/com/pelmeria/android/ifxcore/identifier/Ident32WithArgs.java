/*
 * Integer-based identifier that also carries named arguments or a variant string. Native factories
 * create it, and the copy constructor chain adopts the result. Every public Java constructor
 * passes a null URL template to native code.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.util.Map;

@Proxy
public class Ident32WithArgs extends IdentWithArgs {
    protected Ident32WithArgs(long cPeer) {
        super(cPeer);
    }

    protected Ident32WithArgs(Ident32WithArgs args) {
        super(args);
    }

    public Ident32WithArgs(String identifier) {
        super(createWithIdentifier(identifier));
    }

    public Ident32WithArgs(int id32, Map<String, String> args) {
        super(createWithId32ArgsAndUrlTemplate(id32, args, null));
    }

    public Ident32WithArgs(int id32, String variant) {
        // A null variant is replaced by the empty string before it reaches native code.
        super(createWithId32VariantAndUrlTemplate(id32, (null != variant) ? variant : "", null));
    }

    public static Ident32WithArgs createWithReader(ResourceReader resourceReader) {
        // Same reader dispatch as in Ident, but it returns this subtype.
        if (resourceReader instanceof JNIReader) {
            return createWithReader((JNIReader) resourceReader);
        } else {
            return createWithReader(JNIReaderWrapper.createWithManagedReader(resourceReader));
        }
    }

    public final native int getId32();

    public static native Ident32WithArgs createWithId32ArgsAndUrlTemplate(int id32, Map<String, String> args, String urlTemplate);

    public static native Ident32WithArgs createWithId32VariantAndUrlTemplate(int id32, String variant, String urlTemplate);

    public static native Ident32WithArgs createWithIdentifier(String identifier);

    public static native Ident32WithArgs createWithReader(JNIReader reader);

}
