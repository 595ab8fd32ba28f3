/*
 * Holds Samsung Pay settings: the supported card networks, the merchant name and an optional
 * explicit service id. The public constructor leaves serviceId null, so getServiceId falls back to
 * one of two built-in ids chosen by the sandbox flag. The protected constructor lets package code
 * or a subclass supply its own id, which then takes precedence in both sandbox and live mode.
 */
package ch.datatrans.payment;

import java.util.List;

public class SamsungPayConfig {
    private String serviceId;
    private List<PaymentMethodType> supportedNetworks;
    private String merchantName;
    private static final String[] strings;

    protected SamsungPayConfig(String serviceId, List<PaymentMethodType> supportedNetworks, String merchantName) {
        this.serviceId = serviceId;
        this.supportedNetworks = supportedNetworks;
        this.merchantName = merchantName;
    }

    public SamsungPayConfig(List<PaymentMethodType> supportedNetworks, String merchantName) {
        this.supportedNetworks = supportedNetworks;
        this.merchantName = merchantName;
    }

    public List<PaymentMethodType> getSupportedNetworks() {
        return supportedNetworks;
    }

    public String getServiceId(boolean useSandbox) {
        if (serviceId != null) {
            return serviceId;
        } else {
            // For example, with serviceId null, getServiceId(true) returns strings[0] and
            // getServiceId(false) returns strings[1]. A non-null id is returned whatever the flag
            // is.
            return useSandbox ? strings[0] : strings[1];
        }
    }

    public String getMerchantName() {
        return merchantName;
    }

    // Decodes the XOR-obfuscated default service ids.
    static {
        // Two literals are decoded in turn. State -1 stores the first into slot 0 and moves to
        // state 0 and slot 1, and state 0 stores the second and leaves the loop.
        String[] decoded = new String[2];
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
                        // The key value is picked by the index modulo 5. For example, index 2 uses
                        // 100.
                        chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 63 : 112 : 100 : 91 : 25));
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
                        decoded[slot] = value;
                        state = 0;
                        slot = 1;
                        encoded = "";
                        break;
                    }
                    decoded[slot] = value;
                    break decode;
                }
                pending = 1;
            }
        }
        strings = decoded;
    }
}
