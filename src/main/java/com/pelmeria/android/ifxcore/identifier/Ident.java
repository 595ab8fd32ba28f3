/*
 * Java proxy for a native identifier object held through a peer handle; most accessors are native.
 * Native factories create instances, and the protected peer constructors wrap the handle they
 * return. getBytes serializes into an in-memory stream writer and init reads bytes back through
 * deserialize, while toBase64 encodes the getBytes result. Subclasses pass a freshly created
 * instance to the copy constructor to take over its peer.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.JNISerializable;
import com.pelmeria.android.ifxcore.jni.JNIWriter;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@Proxy
public class Ident extends JNISerializable {
    /**
     * Type codes; hasVariants treats only the two ARGS types as carrying variants.
     */
    public static final int TYPE_STRING = 0;
    public static final int TYPE_STRING_ARGS = 1;
    public static final int TYPE_INT32 = 2;
    public static final int TYPE_INT32_ARGS = 3;
    public static final int TYPE_BYTE_ARRAY = 4;

    public static boolean hasVariants(int type) {
        return type == TYPE_STRING_ARGS || type == TYPE_INT32_ARGS;
    }
    
    protected Ident(long cPeer) {
        super(cPeer);
    }

    /**
     * Shares the argument's peer and then closes the argument, so the argument should be treated
     * as consumed.
     */
    protected Ident(Ident ident) {
        super(ident.getPeer());
        ident.close();
    }

    public Ident() {
        // The native create returns an Ident, so this resolves to the copy constructor, which
        // adopts and closes it.
        this(create());
    }

    public Ident(String identifier) {
        this(createWithIdentifier(identifier));
    }

    public static Ident createWithReader(ResourceReader resourceReader) {
        // Native readers are passed straight through, and other readers are wrapped so native code
        // can read from them.
        if (resourceReader instanceof JNIReader) {
            return createWithReader((JNIReader) resourceReader);
        } else {
            return createWithReader(JNIReaderWrapper.createWithManagedReader(resourceReader));
        }
    }

    public byte[] getBytes() {
        ByteArrayOutputStream bOs = new ByteArrayOutputStream();
        StreamResourceWriter resourceWriter = new StreamResourceWriter(bOs);
        try {
            serialize(resourceWriter);
        } catch (IOException e) {
            // Any IOException becomes an unchecked RuntimeException whose message carries the
            // ident's toString.
            throw new RuntimeException("Cannot serialize ident " + toString());
        }
        return bOs.toByteArray();
    }

    public String toBase64() {
        return Base64.encodeToString(getBytes(), 2);
    }

    /**
     * Overwrites this object's state with what deserialize reads from the bytes;
     * Ident32.createWithBytes calls it on a placeholder.
     */
    protected void init(byte[] bytes) {
        ByteArrayInputStream bIs = new ByteArrayInputStream(bytes);
        StreamResourceReader resourceReader = new StreamResourceReader(bIs);
        try {
            deserialize(resourceReader);
        } catch (IOException e) {
            throw new RuntimeException("Cannot deserialize ident " + toString());
        }
    }

    public final native int getType();

    public final native Ident getOriginalIdent();

    public final native String getIdentifier();

    public final native String getUrlTemplate();

    public final native void setFallbackVariant(String variant);

    public final native boolean hasFallbackVariant();

    public static native Ident create();

    public static native Ident createWithIdentifier(String identifier);

    public static native Ident createWithReader(JNIReader resourceReader);

    @Override
    public native void writeToWriter(JNIWriter resourceWriter) throws IOException;

}
