/*
 * Native-backed ResourceWriter. Each write passes the peer pointer from getPeer to a native
 * method. Optional values are written as a boolean presence flag, followed by the value only when
 * it is non-null. Shorts share the int encoding, and dates share the long encoding. The @Proxy
 * annotation with no name registers the class in ProxyFactory as "ifx::Writer" with an empty
 * qualifier.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Date;

@Proxy
public class JNIWriter extends JNIObject implements ResourceWriter {

    protected JNIWriter(long handle)
    {
        super(handle);
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        // The peer pointer is passed explicitly on each call, so every native method operates on
        // the object this proxy wraps.
        writeNative(getPeer(), bytes);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        writeBooleanNative(getPeer(), value);
    }

    @Override
    public void writeOptionalBoolean(Boolean value) throws IOException {
        // For null, only a false flag is written. Otherwise a true flag is written, and the
        // unboxed value follows.
        if (writeOptional(value)) {
            writeBooleanNative(getPeer(), value);
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        writeByteNative(getPeer(), value);
    }

    @Override
    public void writeOptionalByte(Byte value) throws IOException {
        if (writeOptional(value)) {
            writeByteNative(getPeer(), value);
        }
    }

    @Override
    public void writeBooleanArray(boolean[] values) throws IOException {
        writeBooleanArrayNative(getPeer(), values);
    }

    @Override
    public void writeByteArray(byte[] bytes) throws IOException {
        writeByteArrayNative(getPeer(), bytes);
    }

    @Override
    public void writeDate(Date date) throws IOException {
        // A date is written as epoch milliseconds through the long encoding, so a reader must read
        // it back as a long. A null date throws NullPointerException before anything is written.
        writeLongNative(getPeer(), date.getTime());
    }

    @Override
    public void writeOptionalDate(Date date) throws IOException {
        if (writeOptional(date)) {
            writeLongNative(getPeer(), date.getTime());
        }
    }

    @Override
    public void writeDouble(double value) throws IOException {
        writeDoubleNative(getPeer(), value);
    }

    @Override
    public void writeOptionalDouble(Double value) throws IOException {
        if (writeOptional(value)) {
            writeDoubleNative(getPeer(), value);
        }
    }

    @Override
    public void writeInt(int value) throws IOException {
        writeIntNative(getPeer(), value);
    }

    @Override
    public void writeOptionalInt(Integer value) throws IOException {
        if (writeOptional(value)) {
            writeIntNative(getPeer(), value);
        }
    }

    @Override
    public void writeIntArray(int[] values) throws IOException {
        writeIntArrayNative(getPeer(), values);
    }

    @Override
    public void writeLong(long value) throws IOException {
        writeLongNative(getPeer(), value);
    }

    @Override
    public void writeOptionalLong(Long value) throws IOException {
        if (writeOptional(value)) {
            writeLongNative(getPeer(), value);
        }
    }

    @Override
    public void writeShort(short value) throws IOException {
        // The short is widened to int and written with writeIntNative, so it has exactly the same
        // wire form as writeInt.
        writeIntNative(getPeer(), value);
    }

    @Override
    public void writeOptionalShort(Short value) throws IOException {
        if (writeOptional(value)) {
            writeIntNative(getPeer(), value);
        }
    }

    @Override
    public void writeStringArray(String[] strings) throws IOException {
        // Writes a length prefix and then each element. A null array fails before the prefix is
        // written, while null elements are passed on to writeStringNative as they are.
        writeLengthNative(getPeer(), strings.length);
        for (int i = 0; i < strings.length; i++) {
            writeStringNative(getPeer(), strings[i]);
        }
    }

    @Override
    public void writeLength(int length) throws IOException {
        writeLengthNative(getPeer(), length);
    }

    @Override
    public void writeString(String value) throws IOException {
        writeStringNative(getPeer(), value);
    }

    @Override
    public void writeOptionalString(String value) throws IOException {
        if (writeOptional(value)) {
            // This calls the public writeString and does not call the native method directly, so a
            // subclass override of writeString also applies to optional strings.
            writeString(value);
        }
    }

    /**
     * Writes the presence flag and returns it, so callers write the payload only when the flag was
     * true.
     */
    private boolean writeOptional(Object obj) throws IOException {
        boolean optional = obj != null;
        writeBooleanNative(getPeer(), optional);
        return optional;
    }

    // Native Methods
    private native void writeNative(long coreObjectPtr, byte[] data) throws IOException;
    private native void writeBooleanNative(long coreObjectPtr, boolean value) throws IOException;
    private native void writeByteNative(long coreObjectPtr, byte value) throws IOException;
    private native void writeBooleanArrayNative(long coreObjectPtr, boolean[] values) throws IOException;
    private native void writeByteArrayNative(long coreObjectPtr, byte[] data) throws IOException;
    private native void writeLongNative(long coreObjectPtr, long value) throws IOException;
    private native void writeDoubleNative(long coreObjectPtr, double value) throws IOException;
    private native void writeIntNative(long coreObjectPtr, int value) throws IOException;
    private native void writeIntArrayNative(long coreObjectPtr, int[] values) throws IOException;
    private native void writeStringNative(long coreObjectPtr, String value) throws IOException;
    /**
     * Length prefixes use this method and not writeIntNative, so the native side can encode
     * lengths differently from plain ints.
     */
    private native void writeLengthNative(long coreObjectPtr, int value) throws IOException;
}
