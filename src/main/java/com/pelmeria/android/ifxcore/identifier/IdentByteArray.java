/*
 * Identifier holding raw bytes, created natively from bytes, a Base64 string, a reader or with no
 * input. It overrides getBytes with a native version in place of Ident's stream serialization, and
 * it orders instances by their identifier strings.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

@Proxy
public class IdentByteArray extends Ident implements Comparable<IdentByteArray> {
    protected IdentByteArray(long cPeer) {
        super(cPeer);
    }

    public IdentByteArray(IdentByteArray identByteArray) {
        // Takes over the argument's peer and closes the argument.
        super(identByteArray);
    }

    public IdentByteArray() {
        super(create());
    }

    public IdentByteArray(byte[] bytes) {
        super(createWithBytes(bytes));
    }

    public IdentByteArray(String base64Identifier) {
        super(IdentByteArray.createWithBase64Identifier(base64Identifier));
    }

    @Override
    public native byte[] getBytes();

    public static IdentByteArray createWithReader(ResourceReader resourceReader) {
        // Native readers go straight to the native factory, and other readers are wrapped first.
        if (resourceReader instanceof JNIReader) {
            return createWithReader((JNIReader) resourceReader);
        } else {
            return createWithReader(JNIReaderWrapper.createWithManagedReader(resourceReader));
        }
    }

    public static native IdentByteArray create();

    public static native IdentByteArray createWithBytes(byte[] bArr);

    public static native IdentByteArray createWithReader(JNIReader reader);

    public static native IdentByteArray createWithBase64Identifier(String base64);

    @Override
    public int compareTo(IdentByteArray other) {
        // Compares the identifier strings lexicographically, following String.compareTo.
        return this.getIdentifier().compareTo(other.getIdentifier());
    }
}
