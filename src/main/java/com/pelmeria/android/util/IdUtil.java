/*
 * Converts ids and numbers between byte arrays, ints, longs and hex strings, compares byte-array
 * ids by content, and makes random 8-byte ids. Int ids use little-endian order in idToBytes and
 * bytesToId, while longs use big-endian order in longToBytes and bytesToLong, so the two encodings
 * are not interchangeable.
 */
package com.pelmeria.android.util;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

public final class IdUtil {

    /**
     * Lowercase hex digits, indexed by nibble value.
     */
    private static final String HEXES = "0123456789abcdef";


    private IdUtil() {
    }


    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (final byte b : bytes) {
            // Writes the high nibble, then the low nibble. For example, byte 0xA5 (-91) gives
            // "a5". Masking before shifting keeps negative bytes from sign-extending.
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }

        return hex.toString();
    }
    
    public static String byteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    public static int bytesToId(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("parameter must not be null.");
        }

        // More than 4 bytes cannot fit an int. Shorter arrays are allowed and the missing high
        // bytes count as zero, so an empty array gives 0.
        if (bytes.length > 4) {
            throw new IllegalArgumentException("id byte array too long: " + bytes.length);
        }

        int id = 0;
        for (int i = 0, shiftFactor = 0; i < bytes.length; i++, shiftFactor += 8) {
            // Little-endian: byte i lands at bits 8*i. For {0x01, 0x02} the result is 0x0201 =
            // 513. A fourth byte of 0x80 or more makes the result negative.
            id += (bytes[i] & 0xFF) << shiftFactor;
        }

        return id;
    }

    /**
     * Big-endian, each byte taken as unsigned. Only the first 8 bytes are used.
     */
    public static long bytesToLong(byte[] bytes) {
        long time = 0;
        for (int i = 0; i < 8; i++) {
            // Arrays shorter than 8 bytes are read as they are, without padding, so {0x01, 0x02}
            // gives 0x0102 = 258.
            if (i<bytes.length) {
                time = (time << 8) + (bytes[i] & 0xFF);
            }
        }
        return time;
    }

    /**
     * Compares by content. A null id matches only a null entry.
     */
    public static boolean containsId(Collection<byte[]> ids, byte[] id) {
        for (byte[] storedId : ids) {
            if (Arrays.equals(storedId, id)) {
                return true;
            }
        }
        return false;
    }


    public static byte[] generateRandomId() {
        // Generate a random id (currently 64bit long)
        long incomingId = 0;
        // Loops until the high half is nonzero. Each half is non-negative and below
        // Integer.MAX_VALUE, so the combined id is a positive long.
        while (incomingId == 0) {
            incomingId = (long) (Math.random() * Integer.MAX_VALUE);
        }
        incomingId = (incomingId << 32) | (long)(Math.random() * Integer.MAX_VALUE);
        return IdUtil.longToBytes(incomingId);
    }

    public static byte[] idToBytes(int productId) {
        byte[] bytes = new byte[4];
        // Little-endian, the inverse of bytesToId: 513 gives {0x01, 0x02, 0x00, 0x00}.
        bytes[0] = (byte) (0xff & productId);
        bytes[1] = (byte) ((0xff00 & productId) >> 8);
        bytes[2] = (byte) ((0xff0000 & productId) >> 16);
        bytes[3] = (byte) ((0xff000000 & productId) >> 24);

        return bytes;
    }

    public static byte[] idToBytes(Integer productId) {
        if (productId != null) {
            return idToBytes(productId.intValue());
        } else {
            return null;
        }
    }

    public static boolean isIdEqual(byte[] id1, byte[] id2) {
        return Arrays.equals(id1, id2);
    }

    public static byte[] longToBytes(long data) {
        byte[] bytes = new byte[8];
        for(int i = 0; i<8; i++) {
            // Fills from the end, so the most significant byte lands at index 0, matching
            // bytesToLong.
            bytes[7-i] = (byte) (data & 0xff);
            data >>= 8;
        }
        return bytes;
    }

    public static String uuidToHexString(UUID uuid) {
        // 16 bytes with the most significant half first, giving a 32-character hex string in the
        // UUID's field order without dashes.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[16]);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        byte[] uuidBytes = byteBuffer.array();

        return byteArrayToHexString(uuidBytes);
    }
}
