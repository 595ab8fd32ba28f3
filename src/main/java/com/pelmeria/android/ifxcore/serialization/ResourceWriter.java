/*
 * Declares the writer half of the resource format. Each method writes one kind of value, and
 * ResourceReader must read the same kinds in the same order, so a format change needs matching
 * write and read calls on both sides. Plain, optional and array variants exist side by side, and
 * writeLength covers the lengths of arrays and strings.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.util.Date;

/**
 * Writes the primitives, optionals and arrays that ResourceReader reads back, in the same order.
 */
public interface ResourceWriter {
    void write(byte[] values) throws IOException;

    void writeBoolean(boolean value) throws IOException;
    /**
     * Optional variants take the boxed or reference type, which lets a caller pass null for an
     * absent value where the plain variant needs one.
     */
    void writeOptionalBoolean(Boolean value) throws IOException;

    void writeByte(byte value) throws IOException;
    void writeOptionalByte(Byte value) throws IOException;

    void writeShort(short value) throws IOException;
    void writeOptionalShort(Short value) throws IOException;

    void writeInt(int value) throws IOException;
    void writeOptionalInt(Integer value) throws IOException;

    void writeLong(long value) throws IOException;
    void writeOptionalLong(Long value) throws IOException;

    void writeDouble(double value) throws IOException;
    void writeOptionalDouble(Double value) throws IOException;

    void writeString(String value) throws IOException;
    void writeOptionalString(String value) throws IOException;

    void writeDate(Date date) throws IOException;
    void writeOptionalDate(Date date) throws IOException;

    /**
     * Array writers take whole arrays; writeLength is the separate call for a non-negative length,
     * as described on it.
     */
    void writeBooleanArray(boolean[] values) throws IOException;
    void writeByteArray(byte[] values) throws IOException;
    void writeIntArray(int[] values) throws IOException;
    void writeStringArray(String[] values) throws IOException;
    /**
     * Non-negative array or string length, as an unsigned varint.
     */
    void writeLength(int length) throws IOException;
}
