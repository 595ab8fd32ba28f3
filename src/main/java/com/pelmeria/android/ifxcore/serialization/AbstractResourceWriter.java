/*
 * Encodes values into the byte layout AbstractResourceReader decodes, handing output to subclasses
 * through doWriteByte and doWriteBytes. Ints, shorts and longs become zig-zag varints, lengths
 * unsigned varints, doubles eight little-endian bytes, and strings a UTF-8 byte length followed by
 * those bytes. Optional variants first write a presence boolean and write the value only when it
 * is non-null. Arrays write their length and then each element in order.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public abstract class AbstractResourceWriter implements ResourceWriter {
    @Override
    public void write(byte[] values) throws IOException {
        doWriteBytes(values);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        // Writes one byte, 1 or 0, matching readBoolean's test for 1.
        writeByte((byte)(value ? 1 : 0));
    }

    @Override
    public void writeOptionalBoolean(Boolean value) throws IOException {
        if (writeOptional(value)) {
            writeBoolean(value);
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        doWriteByte(value);
    }

    @Override
    public void writeOptionalByte(Byte value) throws IOException {
        if (writeOptional(value)) {
            writeByte(value);
        }
    }

    @Override
    public void writeShort(short value) throws IOException {
        // Widened to int so shorts share the int varint form.
        writeInt(value);
    }

    @Override
    public void writeOptionalShort(Short value) throws IOException {
        // Unboxing to int gives the same presence byte and varint as writeOptionalInt.
        writeOptionalInt(value==null ? null : value.intValue());
    }

    @Override
    public void writeInt(int value) throws IOException {
        writeVarLong(value);
    }

    @Override
    public void writeOptionalInt(Integer value) throws IOException {
        if (writeOptional(value)) {
            writeInt(value);
        }
    }

    @Override
    public void writeLong(long value) throws IOException {
        writeVarLong(value);
    }

    @Override
    public void writeOptionalLong(Long value) throws IOException {
        if (writeOptional(value)) {
            writeLong(value);
        }
    }

    @Override
    public void writeDouble(double value) throws IOException {
        // Always eight little-endian bytes, passed on as one block.
        write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    @Override
    public void writeOptionalDouble(Double value) throws IOException {
        if (writeOptional(value)) {
            writeDouble(value);
        }
    }

    @Override
    public void writeString(String value) throws IOException {
        // The prefix is the UTF-8 byte count, not the char count; e.g. "é" writes length 2. A null
        // value throws before anything is written.
        var bytes = value.getBytes("utf-8");
        writeLength(bytes.length);
        doWriteBytes(bytes);
    }

    @Override
    public void writeOptionalString(String value) throws IOException {
        if (writeOptional(value)) {
            writeString(value);
        }
    }

    @Override
    public void writeDate(Date date) throws IOException {
        // Epoch milliseconds as a zig-zag varint; a null date throws before anything is written.
        writeLong(date.getTime());
    }

    @Override
    public void writeOptionalDate(Date date) throws IOException {
        if (writeOptional(date)) {
            writeDate(date);
        }
    }

    @Override
    public void writeBooleanArray(boolean[] values) throws IOException {
        writeLength(values.length);
        for (int i=0; i<values.length; i++) {
            writeBoolean(values[i]);
        }
    }

    @Override
    public void writeByteArray(byte[] values) throws IOException {
        // Unlike write, each byte after the length goes through writeByte separately.
        writeLength(values.length);
        for (byte value : values) {
            writeByte(value);
        }
    }

    @Override
    public void writeIntArray(int[] values) throws IOException {
        writeLength(values.length);
        for (int value : values) {
            writeInt(value);
        }
    }

    @Override
    public void writeStringArray(String[] values) throws IOException {
        writeLength(values.length);
        for (int i=0; i<values.length; i++) {
            writeString(values[i]);
        }
    }

    @Override
    public void writeLength(int length) throws IOException {
        // Unsigned varint, unlike writeInt; e.g. length 300 takes two bytes, 0x82 0x2C.
        writeUnsignedVarLong(length);
    }

    private void writeVarLong(long value) throws IOException {
        writeUnsignedVarLong(zigZagEncode(value));
    }

    // 7-bit groups, most significant first; all but the last byte carry the continuation bit
    private void writeUnsignedVarLong(long value) throws IOException {
        // Ten 7-bit groups cover all 64 bits (9×7=63, plus one).
        byte[] buf = new byte[10];
        int ix=0;
        // The least significant group goes into buf[0] without the continuation bit, because it is
        // emitted last.
        buf[0] = (byte)(value & 0x7F);
        value >>>=7;
        // The first unsigned shift clears the sign bit, so the > 0 test also terminates for
        // negative input; 0 writes a single 0x00.
        while (value > 0) {
            ix++;
            buf[ix] = (byte)(value & 0x7F | 0x80);
            value >>>=7;
        }
        // Emitting in reverse puts the most significant group first, as readUnsignedVarLong
        // expects.
        while (ix>=0) {
            writeByte(buf[ix]);
            ix--;
        }
    }

    private boolean writeOptional(Object value) throws IOException {
        // Null writes only this false byte and the caller skips the value.
        boolean isSet = value!=null;
        writeBoolean(isSet);
        return isSet;
    }

    protected static long zigZagEncode(long n)
    {
        // Small magnitudes become small unsigned values: 0→0, -1→1, 1→2, -2→3.
        return (n << 1) ^ (n >> 63);
    }

    /**
     * Bulk output used by write, and so by writeDouble, and by writeString; every other path goes
     * through doWriteByte.
     */
    protected abstract void doWriteBytes(byte[] values) throws IOException;
    protected abstract void doWriteByte(byte value) throws IOException;
}
