/*
 * Decodes primitives, strings, dates and arrays from single bytes that subclasses supply through
 * doReadByte. Ints, shorts and longs are zig-zag varints, lengths are unsigned varints, doubles
 * are eight little-endian bytes, and each optional value is preceded by a presence boolean byte.
 * Arrays are a length followed by their elements, allocated at most 4096 slots up front and
 * doubled as elements arrive, so a large declared length costs memory only as input is actually
 * read. The layout mirrors what AbstractResourceWriter produces.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Date;

public abstract class AbstractResourceReader implements ResourceReader {
    /**
     * Cap on the first allocation; larger counts grow by doubling while elements are read.
     */
    private static final int INITIAL_CAPACITY = 4096;

    @Override
    public byte[] read(int count) throws IOException {
        // Example: count 10000 starts at 4096 slots, grows to 8192 at i=4096, then to exactly
        // 10000 at i=8192.
        var values = new byte[Math.min(count, INITIAL_CAPACITY)];
        for (int i=0; i<count; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, grownCapacity(values.length, count));
            }
            values[i] = doReadByte();
        }
        return values;
    }

    @Override
    public abstract byte[] readAllBytes() throws IOException;

    @Override
    public boolean readBoolean() throws IOException {
        // Any byte other than 1, such as 2, decodes as false.
        return doReadByte()==1;
    }

    @Override
    public Boolean readOptionalBoolean() throws IOException {
        // A presence byte of 1 means the value follows; otherwise null is returned and nothing
        // more is consumed.
        return readOptional() ? readBoolean() : null;
    }

    @Override
    public byte readByte() throws IOException {
        return doReadByte();
    }

    @Override
    public Byte readOptionalByte() throws IOException {
        return readOptional() ? readByte() : null;
    }

    @Override
    public short readShort() throws IOException {
        // Shorts share the int varint form; the cast keeps the low 16 bits.
        return (short) readInt();
    }

    @Override
    public Short readOptionalShort() throws IOException {
        return readOptional() ? readShort() : null;
    }

    @Override
    public int readInt() throws IOException {
        // Narrowing keeps the low 32 bits of the decoded long.
        return (int) readVarLong();
    }

    @Override
    public Integer readOptionalInt() throws IOException {
        return readOptional() ? readInt() : null;
    }

    @Override
    public long readLong() throws IOException {
        return readVarLong();
    }

    @Override
    public Long readOptionalLong() throws IOException {
        return readOptional() ? readLong() : null;
    }

    @Override
    public double readDouble() throws IOException {
        // Consumes exactly eight bytes, decoded as a little-endian IEEE 754 double.
        return ByteBuffer.wrap(read(8)).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    @Override
    public Double readOptionalDouble() throws IOException {
        return readOptional() ? readDouble() : null;
    }

    @Override
    public String readString() throws IOException {
        // The length prefix counts bytes, not characters.
        int length = readLength();
        var bytes = read(length);
        return new String(bytes);
    }

    @Override
    public String readOptionalString() throws IOException {
        return readOptional() ? readString(): null;
    }

    @Override
    public Date readDate() throws IOException {
        // Epoch milliseconds, as writeDate encodes them.
        Long value = readLong();
        return new Date(value);
    }

    @Override
    public Date readOptionalDate() throws IOException {
        // A missing long yields a null Date rather than a Date at epoch zero.
        Long value = readOptionalLong();
        return value!=null ? new Date(value) : null;
    }

    @Override
    public boolean[] readBooleanArray() throws IOException {
        // Same growth scheme as read; each element takes one boolean byte.
        var count=readLength();
        var values = new boolean[Math.min(count, INITIAL_CAPACITY)];
        for (int i=0; i<count; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, grownCapacity(values.length, count));
            }
            values[i] = readBoolean();
        }
        return values;
    }

    @Override
    public byte[] readByteArray() throws IOException {
        return read(readLength());
    }

    @Override
    public int[] readIntArray() throws IOException {
        var count=readLength();
        var values = new int[Math.min(count, INITIAL_CAPACITY)];
        for (int i=0; i<count; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, grownCapacity(values.length, count));
            }
            values[i] = readInt();
        }
        return values;
    }

    @Override
    public String[] readStringArray() throws IOException {
        var count=readLength();
        // Each element is its own length-prefixed string, read in order.
        var values = new String[Math.min(count, INITIAL_CAPACITY)];
        for (int i=0; i<count; i++) {
            if (i == values.length) {
                values = Arrays.copyOf(values, grownCapacity(values.length, count));
            }
            values[i] = readString();
        }
        return values;
    }

    @Override
    public int readLength() throws IOException {
        // Unsigned varint with no zig-zag; a result with the sign bit set or above
        // Integer.MAX_VALUE is rejected before any array is sized from it.
        long length = readUnsignedVarLong();
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new IOException("Invalid length " + length);
        }
        return (int) length;
    }

    private static int grownCapacity(int current, int count) {
        // Doubling is done in long so it cannot overflow near Integer.MAX_VALUE, and it is capped
        // at count so the final step fits exactly.
        return (int) Math.min((long) current * 2, count);
    }

    private long readVarLong() throws IOException {
        return zigZagDecode(readUnsignedVarLong());
    }

    // 7-bit groups, most significant first; the high bit marks that another byte follows
    private long readUnsignedVarLong() throws IOException {
        long result = 0;
        byte curByte;
        do {
            curByte = readByte();
            // The masks apply to the sign-extended byte, so 0x81 still tests as continuing; e.g.
            // bytes 0x81 0x00 give (1<<7)|0 = 128.
            result = (result << 7) | (curByte & 0x7F);
        } while ((curByte & 0x80) > 0);
        return result;
    }

    private boolean readOptional() throws IOException {
        // The presence flag is an ordinary boolean byte.
        return  readBoolean();
    }

    private static long zigZagDecode(long n) {
        // Even n maps to n/2 and odd n to -(n+1)/2; e.g. 3 decodes to -2 and 4 decodes to 2.
        return -(n & 0x01) ^ (n >>> 1);
    }

    /**
     * Single-byte source that read and every typed decoder here ultimately call.
     */
    protected abstract byte doReadByte() throws IOException;
}
