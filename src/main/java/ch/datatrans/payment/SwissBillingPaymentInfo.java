/*
 * Collects billing details, namely basket items, a tax amount and a shipping address, and writes
 * them as string entries into a request parameter map in fillParameters. Keys come from a
 * four-entry table filled by the static initializer. The address and each basket item write their
 * own entries through their appendParameters methods. Any part left unset stays null and is
 * skipped, so filling from a fresh instance adds nothing.
 */
package ch.datatrans.payment;

import java.util.List;
import java.util.Map;

public class SwissBillingPaymentInfo {
    private List<BasketItem> basketItems;
    private String taxAmount;
    private Address shippingAddress;
    private static final String[] parameterStrings;

    public SwissBillingPaymentInfo() {
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }


    public void setTaxAmount(int amount) {
        // The amount is stored as its decimal string, so 250 becomes "250". Any int is accepted,
        // and -5 is kept as "-5".
        this.taxAmount = String.valueOf(amount);
    }

    public void setShippingAddress(Address shipping) {
        this.shippingAddress = shipping;
    }

    protected void fillParameters(Map<String, String> parameters) {
        int flag = PaymentMethodType.flowFlag;
        // The tax entry is written first. If setTaxAmount was never called, the key is left out
        // rather than mapped to null.
        this.putIfPresent(parameters, parameterStrings[1], this.taxAmount);
        if (this.shippingAddress != null) {
            // When an address is set, the fixed value parameterStrings[3] goes under
            // parameterStrings[0], and then the address appends its own fields using
            // parameterStrings[2].
            parameters.put(parameterStrings[0], parameterStrings[3]);
            this.shippingAddress.appendParameters(parameters, parameterStrings[2]);
        }

        if (this.basketItems != null) {
            int i = 0;

            // Basket items are numbered from 1.
            do {
                // The method returns once i reaches the list size, so an empty list writes no item
                // entries.
                if (i >= this.basketItems.size()) {
                    return;
                }

                BasketItem item = this.basketItems.get(i);
                // i is incremented before the call, so in a three-item list the items receive 1, 2
                // and 3.
                ++i;
                item.appendParameters(parameters, i);
            }
            while (flag == 0);
        }

    }

    /**
     * A null value is skipped and leaves any existing entry untouched. A non-null value replaces
     * whatever the key held before.
     */
    private void putIfPresent(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    // Decodes the XOR-obfuscated parameter strings.
    static {
        // Four literals are decoded in turn into slots 0 to 3 as the state moves through -1, 0, 1
        // and 2. State 2 stores the last one and leaves the loop.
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
                        // The key value is picked by the index modulo 5. For example, index 8
                        // gives 8 % 5 = 3 and uses 43.
                        chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 101 : 43 : 45 : 90 : 109));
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
