/*
 * Contract for reading back typed values, each plain read paired with an optional variant that can
 * return null, plus length-prefixed arrays, raw byte access and a bare length read.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.util.Date;

public interface ResourceReader {
    byte[] readAllBytes() throws IOException;
    /**
     * Reads count raw bytes with no length prefix, unlike readByteArray.
     */
    byte[] read(int count) throws IOException;

    boolean readBoolean() throws IOException;
    Boolean readOptionalBoolean() throws IOException;

    byte readByte() throws IOException;
    Byte readOptionalByte() throws IOException;

    short readShort() throws IOException;
    Short readOptionalShort() throws IOException;

    int readInt() throws IOException;
    Integer readOptionalInt() throws IOException;

    long readLong() throws IOException;
    Long readOptionalLong() throws IOException;

    double readDouble() throws IOException;
    Double readOptionalDouble() throws IOException;

    String readString() throws IOException;
    String readOptionalString() throws IOException;

    Date readDate() throws IOException;
    Date readOptionalDate() throws IOException;

    boolean[] readBooleanArray() throws IOException;
    byte[] readByteArray() throws IOException;
    int[] readIntArray() throws IOException;
    String[] readStringArray() throws IOException;
    int readLength() throws IOException;
}
