/*
 * Carries a username and password, hands both to a null check when constructed, and writes them
 * into a request parameter map. The two parameter keys and the two null-check messages come from a
 * four-entry table filled in the static initializer. Class initialization runs that initializer
 * before any constructor can read the table.
 */
package ch.datatrans.payment;

import java.util.Map;

import net.valdelia.Guards;

public class SwissPassPaymentInfo {
    private String username;
    private String password;
    private static final String[] parameterStrings;

    public SwissPassPaymentInfo(String username, String password) {
        // The username is checked before the password, and both checks run before any field is
        // assigned.
        Guards.checkNotNull(username, parameterStrings[2]);
        Guards.checkNotNull(password, parameterStrings[3]);
        this.username = username;
        this.password = password;
    }

    protected void fillParameters(Map<String, String> parameters) {

        // Both entries are always written. put replaces any values the map already held under
        // these two keys.
        parameters.put(parameterStrings[0], this.username);
        parameters.put(parameterStrings[1], this.password);
    }

    // Decodes the XOR-obfuscated parameter strings.
    static {
        // Four literals are decoded in turn into slots 0 to 3 as the state moves through -1, 0, 1
        // and 2. State 2 stores the last one and leaves the loop, so all four entries are filled
        // before the constructor reads slots 2 and 3.
        String[] decoded = new String[4];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char current = chars[pos];
                        int keyIndex = next % 5;
                        // The key value is picked by the index modulo 5. For example, index 5
                        // wraps around to the value for index 0, which is 10.
                        chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 56 : 53 : 35 : 94 : 10));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                decoded[slot] = value;
                                break decode;
                            }
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                        } else {
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = value;
                        encoded = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
        parameterStrings = decoded;
    }
}
