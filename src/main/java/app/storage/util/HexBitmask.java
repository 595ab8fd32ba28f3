package app.storage.util;

public class HexBitmask {

    public static final int BITS_PER_BYTE = 256 >> 5;

    public static final HexBitmask EMPTY = new HexBitmask();

    private static final int HEX_BASE = Byte.SIZE << 1;

    private static final String ERROR_TEXT;

    static {
	// XOR-decodes the literal with a repeating five-value key
	char[] chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 39 : 44) : 109) : 74) : 6;
	}

	ERROR_TEXT = (new String(chars)).intern();
    }

    private static final String TAG = HexBitmask.class.getSimpleName();

    private byte[] bits = null;

    private HexBitmask() {

	bits = null;
    }

    public HexBitmask(String hexString) {

	boolean aborted = DeviceUtils.aborted;

	bits = null;

	try {

	    bits = new byte[(hexString.length() + 1) / 2];

	    // parses the hex string from its end, two digits per byte
	    for (int i = hexString.length() - 1, j = 0; i >= 0; i -= 2, j++) {

		int start = i - 1;

		if (aborted) {
		    return;
		}

		if (start < 0) {
		    start = 0;
		}

		bits[j] = (byte) Integer.parseInt(hexString.substring(start, i + 1), HEX_BASE);
	    }

	} catch (Exception e) {

	    DeviceUtils.logDebugError(TAG, ERROR_TEXT, e);
	    bits = null;
	}
    }

    public boolean isBitSet(ReportFlags flag) {

	int byteIndex = flag.getBitIndex() / BITS_PER_BYTE;

	if (bits == null) {

	    return true;
	}

	if (byteIndex >= bits.length) {

	    return false;
	}

	return (bits[byteIndex] & (1 << (flag.getBitIndex() % BITS_PER_BYTE))) == (1 << (flag.getBitIndex() % BITS_PER_BYTE));
    }
}
