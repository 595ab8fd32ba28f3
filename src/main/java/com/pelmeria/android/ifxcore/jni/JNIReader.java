/*
 * Reads serialized values from a native reader, mapping each ResourceReader method onto a native
 * read. Most optional values are encoded as a boolean presence flag followed by the value and are
 * read through readOptional. Dates and strings instead pass an optional flag to native code.
 * Shorts are read as ints and narrowed in Java.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

@Proxy
public class JNIReader extends JNIObject implements ResourceReader {
    protected JNIReader(long nativePointer) { super(nativePointer); }

    @Override
    public byte[] read(int byteCount) throws IOException {
        // The buffer is trimmed to the count returned by readNative, so only bytes actually
        // read are returned.
        byte[] retval = new byte[byteCount];
        // If readNative reports 5 of 8 bytes, a 5-byte copy is returned; a negative report yields
        // an empty array, and a full read returns the buffer without copying.
        int read = readNative(retval, byteCount);
        if (read < byteCount) {
            retval = Arrays.copyOf(retval, Math.max(read, 0));
        }
        return retval;
    }

    @Override
    public byte[] readAllBytes() throws IOException {
        return readAllBytesNative();
    }

    @Override
    public boolean readBoolean() throws IOException {
        return readBooleanNative();
    }

    @Override
    public Boolean readOptionalBoolean() throws IOException{
        // A false flag returns null without reading the value; true reads the boolean that
        // follows.
        return readOptional() ? readBooleanNative() : null;
    }

    @Override
    public byte readByte() throws IOException {
        return readByteNative();
    }

    @Override
    public Byte readOptionalByte() throws IOException {
        return readOptional() ? readByteNative() : null;
    }

    @Override
    public boolean[] readBooleanArray() throws IOException {
        return readBooleanArrayNative();
    }

    @Override
    public byte[] readByteArray() throws IOException {
        return readByteArrayNative();
    }

    @Override
    public Date readDate() throws IOException {
        return readDateNative(false);
    }

    @Override
    public Date readOptionalDate() throws IOException {
        // The presence check is done natively here, unlike the flag-based optional readers.
        return readDateNative(true);
    }

    @Override
    public double readDouble() throws IOException {
        return readDoubleNative();
    }

    @Override
    public Double readOptionalDouble() throws IOException {
        return readOptional() ? readDoubleNative() : null;
    }

    @Override
    public int readInt() throws IOException {
        return readIntNative();
    }

    @Override
    public Integer readOptionalInt() throws IOException {
        return readOptional() ? readIntNative() : null;
    }

    @Override
    public int[] readIntArray() throws IOException {
        return readIntArrayNative();
    }

    @Override
    public long readLong() throws IOException {
        return readLongNative();
    }

    @Override
    public Long readOptionalLong() throws IOException {
        return readOptional() ? readLong() : null;
    }

    @Override
    public String[] readStringArray() throws IOException {
        // Reads a length prefix, then that many non-optional strings; a length of 0 returns an
        // empty array, and a negative one makes the array allocation throw.
        int length = readLengthNative();
        String[] retval = new String[length];
        for (int i = 0; i < length; ++i) {
            retval[i] = readStringNative(false);
        }
        return retval;
    }

    @Override
    public int readLength() throws IOException {
        return readLengthNative();
    }

    @Override
    public String readString() throws IOException {
        return readStringNative(false);
    }

    @Override
    public String readOptionalString() throws IOException {
        return readStringNative(true);
    }

    @Override
    public short readShort() throws IOException {
        // Narrows the int by dropping its high 16 bits, so 70000 is returned as 4464.
        return (short)readInt();
    }

    @Override
    public Short readOptionalShort() throws IOException {
        Integer value = readOptionalInt();
        // Null stays null; otherwise the same narrowing as readShort applies.
        return value != null ? value.shortValue() : null;
    }

    private boolean readOptional() throws IOException {
        // The presence flag is an ordinary boolean in the stream, read before the optional value.
        return readBooleanNative();
    }

    private native boolean readBooleanNative() throws IOException;
    private native byte readByteNative() throws IOException;
    private native boolean[] readBooleanArrayNative() throws IOException;
    private native byte[] readByteArrayNative() throws IOException;
    private native byte[] readAllBytesNative() throws IOException;
    private native Date readDateNative(boolean optional) throws IOException;
    private native double readDoubleNative() throws IOException;
    private native int readIntNative() throws IOException;
    private native int[] readIntArrayNative() throws IOException;
    private native long readLongNative() throws IOException;
    private native int readLengthNative() throws IOException;
    private native String readStringNative(boolean optional) throws IOException;
    /**
     * Its return value is treated by read as the number of bytes placed in buf.
     */
    private native int readNative(byte[] buf, int count) throws IOException;
}
