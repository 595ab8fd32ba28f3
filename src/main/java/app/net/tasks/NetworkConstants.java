package app.net.tasks;

final class NetworkConstants {

    private NetworkConstants() {

    }

    protected static final int NO_VALUE = -1;

    protected static final int CONNECT_TIMEOUT_MS = 60000;

    protected static final int READ_TIMEOUT_MS = 60000;

    protected static final String TEXT_ONE;
    protected static final String TEXT_TWO;

    protected static final String TEXT_THREE;
    protected static final String TEXT_FOUR;

    static {
	// each literal is XOR-decoded with a repeating five-value key
	char[] chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? '}' : 'w') : 'K') : '%') : 0x1a;
	}

	TEXT_ONE = (new String(chars)).intern();

	chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? '}' : 'w') : 'K') : '%') : 0x1a;
	}

	TEXT_TWO = (new String(chars)).intern();

	chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? '}' : 'w') : 'K') : '%') : 0x1a;
	}

	TEXT_THREE = (new String(chars)).intern();

	chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? '}' : 'w') : 'K') : '%') : 0x1a;
	}

	TEXT_FOUR = (new String(chars)).intern();
    }
}
