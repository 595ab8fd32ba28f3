/*
 * Decodes a little-endian legacy format on top of a ResourceReader, taking bytes singly or in
 * blocks. Optional values start with a flag byte where 1 means present, strings and byte arrays
 * start with an unsigned one- or two-byte length, and multi-byte integers are built low byte
 * first. Each method consumes exactly the bytes it decodes, so calls must follow the order in
 * which the data was written.
 */
package com.pelmeria.android.appstart.migration;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;

public class LegacyResourceReader {

    private final ResourceReader _reader;

    LegacyResourceReader(ResourceReader reader) {
        _reader = reader;
    }

    public String readOptionalOneByteString() throws IOException {
        if (readBoolean()) {
            return readOneByteString();
        }
        return null;
    }
    boolean readBoolean() throws IOException {
        // Any byte other than 1, such as 0, 2 or 0xFF, reads as false.
        return readByte() == 1;
    }

    byte[] readOptionalByteArray() throws IOException {
        if (readBoolean()) {
            return readByteArray();
        }
        return null;
    }

    String readOptionalTwoByteString() throws IOException {
        if (readBoolean()) {
            return readTwoByteString();
        }
        return null;
    }

    String readTwoByteString() throws IOException {
        final int length = readUnsignedShort();

        return readString(length);
    }

    int readInt() throws IOException {
        final int b1 = readShort();
        final int b2 = readShort();

        // Two shorts, low half first; b1 is masked so its sign does not fill the high half.
        // Example: bytes 01 00 02 00 give 0x00020001.
        return (b2 << 16) | (b1 & 0xFFFF);
    }

    private String readString(final int length) throws IOException {
        final byte[] string = read(length);

        // Decoded with the platform default charset.
        return new String(string);
    }

    public String readOneByteString() throws IOException {
        final int length = readUnsignedByte();

        return readString(length);
    }

    private byte[] readByteArray() throws IOException {
        final int length = readUnsignedByte();

        return read(length);
    }

    public byte[] read(int length) throws IOException {
        final byte[] bytes = _reader.read(length);

        return bytes;
    }

    private short readShort() throws IOException {
        final short b1 = readByte();
        final short b2 = readByte();

        // Low byte first; example: bytes 34 12 give 0x1234.
        return (short)((b1 & 0xFF) | b2 << 8);
    }

    public int readUnsignedShort() throws IOException {
        final int b1 = readByte();
        final int b2 = readByte();

        return (b1 & 0xFF) | b2 << 8;
    }

    public byte readByte() throws IOException {
        final byte b = _reader.readByte();

        return b;
    }

    private int readUnsignedByte() throws IOException {
        // Masking maps -128..-1 to 128..255, so one-byte lengths range from 0 to 255.
        return readByte() & 0xFF;
    }
}
