/*
 * Builds and sends payment requests. buildParams merges the options' merchant properties with
 * payment, method, merchant, option and card values into one string map, then turns it into a
 * multi-valued map; buildQuery and buildSignedRequest combine that map with a signature from the
 * shared RequestSigner. Network calls go through run, which executes a request object built with
 * this instance and maps I/O and runtime failures to the package's exception types. openStream
 * posts bodies through PinnedConnections, whose pins configurePinning installs. Parameter keys,
 * most values and the log and error messages come from the strings table, which the static
 * initializer fills when the class loads.
 */
package ch.datatrans.payment;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import net.valdelia.PinnedConnections;
import net.valdelia.http.QueryEncoder;

final class PaymentApi {
    /**
     * Table of 58 entries filled by the static initializer; the indexes used below stand for
     * request keys, fixed values and log and error messages all through the class.
     */
    private static String[] strings;
    /**
     * Assigned by the static initializer in its first decoding stage.
     */
    private static String prefix;
    /**
     * Host passed to PinnedConnections.installPins when pinning is switched on; assigned in the
     * second decoding stage.
     */
    private static String pinHost;

    // Decodes the string table and the three constants above.
    static {
        // Stages run in a fixed order: 57, 58 and 59 set prefix, pinHost and charsetName; stage -1
        // reaches the default branch and stores decoded[0]; each stage k from 0 to 56 stores
        // decoded[k + 1]. Stage 56 publishes the array and leaves the loop, so every one of the 58
        // slots is written first.
        String[] decoded = new String[58];
        String source = "";
        // Starting at 57 makes the three single constants come first. index stays 0 through those
        // stages, so the default branch writes the first table slot.
        int stage = 57;
        int index = 0;

        decoding:
        while(true) {
            // Each pass of the outer loop turns one source string into one value, then the stage
            // switch below replaces source and stage for the next pass.
            char[] chars = source.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean decode;
            if(length <= 1) {
                decode = true;
            } else {
                decode = false;
            }

            // The inner loop alternates between two steps. The decode branch transforms the
            // character at position and moves one place on. The length check then either asks for
            // another character or finishes the string.
            while(true) {
                if(decode) {
                    int counter = position;

                    while(true) {
                        char current = chars[position];
                        int key;
                        // The key depends only on the position modulo 5, so the same five keys
                        // repeat every five characters. Position 7, for example, gives 7 % 5 = 2
                        // and takes the case 2 key.
                        switch(counter % 5) {
                            case 0:
                                key = 2;
                                break;
                            case 1:
                                key = 115;
                                break;
                            case 2:
                                key = 70;
                                break;
                            case 3:
                                key = 54;
                                break;
                            default:
                                key = 100;
                        }

                        // The XOR replaces the character in place, so chars becomes the decoded
                        // text without a second buffer.
                        chars[position] = (char)(current ^ key);
                        ++counter;
                        // For a non-empty string this exits after one character, so each decode
                        // step handles exactly one position before control returns to the length
                        // check.
                        if(length != 0) {
                            break;
                        }

                        position = length;
                    }

                    // counter is one past the character just handled, so assigning it moves
                    // position forward by one.
                    position = counter;
                    decode = false;
                    continue;
                }

                if(length <= position) {
                    // Interning makes equal decoded values share a single String instance.
                    String value = (new String(chars)).intern();
                    switch(stage) {
                        case 0:
                            decoded[index] = value;
                            source = "";
                            stage = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            source = "";
                            stage = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            source = "";
                            stage = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            source = "";
                            stage = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            source = "";
                            stage = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            source = "";
                            stage = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            source = "";
                            stage = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            source = "";
                            stage = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            source = "";
                            stage = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            source = "";
                            stage = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            source = "";
                            stage = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            source = "";
                            stage = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            source = "";
                            stage = 13;
                            index = 14;
                            break;
                        case 13:
                            decoded[index] = value;
                            source = "";
                            stage = 14;
                            index = 15;
                            break;
                        case 14:
                            decoded[index] = value;
                            source = "";
                            stage = 15;
                            index = 16;
                            break;
                        case 15:
                            decoded[index] = value;
                            source = "";
                            stage = 16;
                            index = 17;
                            break;
                        case 16:
                            decoded[index] = value;
                            source = "";
                            stage = 17;
                            index = 18;
                            break;
                        case 17:
                            decoded[index] = value;
                            source = "";
                            stage = 18;
                            index = 19;
                            break;
                        case 18:
                            decoded[index] = value;
                            source = "";
                            stage = 19;
                            index = 20;
                            break;
                        case 19:
                            decoded[index] = value;
                            source = "";
                            stage = 20;
                            index = 21;
                            break;
                        case 20:
                            decoded[index] = value;
                            source = "";
                            stage = 21;
                            index = 22;
                            break;
                        case 21:
                            decoded[index] = value;
                            source = "";
                            stage = 22;
                            index = 23;
                            break;
                        case 22:
                            decoded[index] = value;
                            source = "";
                            stage = 23;
                            index = 24;
                            break;
                        case 23:
                            decoded[index] = value;
                            source = "";
                            stage = 24;
                            index = 25;
                            break;
                        case 24:
                            decoded[index] = value;
                            source = "";
                            stage = 25;
                            index = 26;
                            break;
                        case 25:
                            decoded[index] = value;
                            source = "";
                            stage = 26;
                            index = 27;
                            break;
                        case 26:
                            decoded[index] = value;
                            source = "";
                            stage = 27;
                            index = 28;
                            break;
                        case 27:
                            decoded[index] = value;
                            source = "";
                            stage = 28;
                            index = 29;
                            break;
                        case 28:
                            decoded[index] = value;
                            source = "";
                            stage = 29;
                            index = 30;
                            break;
                        case 29:
                            decoded[index] = value;
                            source = "";
                            stage = 30;
                            index = 31;
                            break;
                        case 30:
                            decoded[index] = value;
                            source = "";
                            stage = 31;
                            index = 32;
                            break;
                        case 31:
                            decoded[index] = value;
                            source = "";
                            stage = 32;
                            index = 33;
                            break;
                        case 32:
                            decoded[index] = value;
                            source = "";
                            stage = 33;
                            index = 34;
                            break;
                        case 33:
                            decoded[index] = value;
                            source = "";
                            stage = 34;
                            index = 35;
                            break;
                        case 34:
                            decoded[index] = value;
                            source = "";
                            stage = 35;
                            index = 36;
                            break;
                        case 35:
                            decoded[index] = value;
                            source = "";
                            stage = 36;
                            index = 37;
                            break;
                        case 36:
                            decoded[index] = value;
                            source = "";
                            stage = 37;
                            index = 38;
                            break;
                        case 37:
                            decoded[index] = value;
                            source = "";
                            stage = 38;
                            index = 39;
                            break;
                        case 38:
                            decoded[index] = value;
                            source = "";
                            stage = 39;
                            index = 40;
                            break;
                        case 39:
                            decoded[index] = value;
                            source = "";
                            stage = 40;
                            index = 41;
                            break;
                        case 40:
                            decoded[index] = value;
                            source = "";
                            stage = 41;
                            index = 42;
                            break;
                        case 41:
                            decoded[index] = value;
                            source = "";
                            stage = 42;
                            index = 43;
                            break;
                        case 42:
                            decoded[index] = value;
                            source = "";
                            stage = 43;
                            index = 44;
                            break;
                        case 43:
                            decoded[index] = value;
                            source = "";
                            stage = 44;
                            index = 45;
                            break;
                        case 44:
                            decoded[index] = value;
                            source = "";
                            stage = 45;
                            index = 46;
                            break;
                        case 45:
                            decoded[index] = value;
                            source = "";
                            stage = 46;
                            index = 47;
                            break;
                        case 46:
                            decoded[index] = value;
                            source = "";
                            stage = 47;
                            index = 48;
                            break;
                        case 47:
                            decoded[index] = value;
                            source = "";
                            stage = 48;
                            index = 49;
                            break;
                        case 48:
                            decoded[index] = value;
                            source = "";
                            stage = 49;
                            index = 50;
                            break;
                        case 49:
                            decoded[index] = value;
                            source = "";
                            stage = 50;
                            index = 51;
                            break;
                        case 50:
                            decoded[index] = value;
                            source = "";
                            stage = 51;
                            index = 52;
                            break;
                        case 51:
                            decoded[index] = value;
                            source = "";
                            stage = 52;
                            index = 53;
                            break;
                        case 52:
                            decoded[index] = value;
                            source = "";
                            stage = 53;
                            index = 54;
                            break;
                        case 53:
                            decoded[index] = value;
                            source = "";
                            stage = 54;
                            index = 55;
                            break;
                        case 54:
                            decoded[index] = value;
                            source = "";
                            stage = 55;
                            index = 56;
                            break;
                        case 55:
                            decoded[index] = value;
                            source = "";
                            stage = 56;
                            index = 57;
                            break;
                        case 56:
                            decoded[index] = value;
                            // The table reaches the static field only after its last slot is
                            // written, so code reading strings never sees a partly filled array.
                            strings = decoded;
                            break decoding;
                        case 57:
                            prefix = value;
                            source = "";
                            stage = 58;
                            break;
                        case 58:
                            pinHost = value;
                            source = "";
                            stage = 59;
                            break;
                        case 59:
                            // charsetName is declared below this block without an initializer, so
                            // the value written here stays. Static initializers run in textual
                            // order, so an initializer added at that declaration would overwrite
                            // this value.
                            charsetName = value;
                            source = "";
                            stage = -1;
                            break;
                        default:
                            decoded[index] = value;
                            source = "";
                            stage = 0;
                            index = 1;
                    }
                    break;
                }

                decode = true;
            }
        }
    }

    /**
     * Charset name for SignedRequest bodies and QueryEncoder, and for posted bodies except on
     * openStream's UTF-8 path. Only the static initializer sets it.
     */
    private static String charsetName;
    /**
     * Shared by every signing method. setSigningKey and resetSigner change it, and they lock this
     * instance as the build methods do.
     */
    private RequestSigner signer;
    private String endpoint;
    /**
     * Held by reference from the constructor. configurePinning writes into this map, and
     * buildParams and buildCardRequest copy it over their earlier values, so its entries win on
     * equal keys.
     */
    private Map<String, String> merchantProperties;
    private boolean testMode;
    private ResponseCallback callback;
    /**
     * Sent with every built request and replaced through setToken.
     */
    private String token;

    /**
     * For each of these method types that is present, validates the customer and lets that
     * method's info object write its own parameters. Customer fields are written last, so they
     * replace any equal keys the info objects set.
     */
    private void applyPaymentInfo(Collection<PaymentMethod> methods, PaymentOptions options, Map<String, String> params) {
        Customer customer = options.getCustomer();
        // The SWISSBILLING and BYJUNO branches call customer.validate without a null check, so
        // options must carry a customer whenever the methods include either type.
        if(this.containsType(methods, PaymentMethodType.SWISSBILLING)) {
            customer.validate(PaymentMethodType.SWISSBILLING);
            SwissBillingPaymentInfo swissBillingInfo = options.getSwissBillingPaymentInfo();
            if(swissBillingInfo != null) {
                swissBillingInfo.fillParameters(params);
            }
        }

        if(this.containsType(methods, PaymentMethodType.BYJUNO)) {
            customer.validate(PaymentMethodType.BYJUNO);
            ByjunoPaymentInfo byjunoInfo = options.getByjunoPaymentInfo();
            if(byjunoInfo != null) {
                byjunoInfo.fillParameters(params);
            }
        }

        // SWISSPASS and POWERPAY accept a missing customer and skip validation in that case.
        if(this.containsType(methods, PaymentMethodType.SWISSPASS)) {
            if(customer != null) {
                customer.validate(PaymentMethodType.SWISSPASS);
            }

            SwissPassPaymentInfo swissPassInfo = options.getSwissPassPaymentInfo();
            if(swissPassInfo != null) {
                swissPassInfo.fillParameters(params);
            }
        }

        if(this.containsType(methods, PaymentMethodType.POWERPAY) && customer != null) {
            customer.validate(PaymentMethodType.POWERPAY);
        }

        if(customer != null) {
            customer.fillMap(params);
        }

    }

    /**
     * A single alias method cuts the method short: only its alias is added, and the recurring
     * settings below are skipped even when options ask for a recurring payment. Null methods, an
     * empty collection or more than one method fall through.
     */
    private void addMethodParams(PaymentOptions options, Collection<PaymentMethod> methods, Map<String, String> params) {
        if(methods != null && methods.size() == 1) {
            PaymentMethod method = (PaymentMethod)methods.iterator().next();
            if(method instanceof AliasPaymentMethod) {
                AliasPaymentMethod aliasMethod = (AliasPaymentMethod)method;
                params.put(strings[56], aliasMethod.getAlias());
                return;
            }
        }

        // A recurring payment adds two fixed pairs. The shipping-details pair is written only when
        // the option differs from a freshly built PaymentOptions, so a default setting adds
        // nothing.
        if(options.isRecurringPayment()) {
            params.put(strings[55], strings[5]);
            params.put(strings[53], strings[52]);
            PaymentOptions defaults = new PaymentOptions();
            if(options.isDisplayShippingDetails() != defaults.isDisplayShippingDetails()) {
                String key = strings[54];
                String value;
                if(options.isDisplayShippingDetails()) {
                    value = strings[5];
                } else {
                    value = strings[26];
                }

                params.put(key, value);
            }

        }
    }

    /**
     * Signs before building the parameters. The only input signing gets here is whether extraParam
     * is present, so the signature does not depend on the parameter values.
     */
    synchronized SignedRequest buildSignedRequest(Payment payment, PaymentOptions options, Collection<PaymentMethod> methods, String extraParam, CardOptions cardOptions) {
        int flag = PaymentMethodType.controlFlag;
        RequestSigner requestSigner = this.signer;
        boolean hasExtraParam;
        if(extraParam != null) {
            hasExtraParam = true;
        } else {
            hasExtraParam = false;
        }

        String signature = requestSigner.sign(hasExtraParam);
        Map<String, List<String>> params = this.buildParams(payment, options, methods, extraParam, cardOptions);
        // The request encodes with charsetName, and the bytes logged next are the bytes it will
        // send.
        SignedRequest request = new SignedRequest(signature, params, charsetName);
        StringBuilder message = (new StringBuilder()).append(strings[57]);
        byte[] bytes = request.getBytes();
        Logger.log(message.append(new String(bytes)).toString());
        StringBuilder dump = new StringBuilder();
        // Logs each key with its value list on a line of its own. While controlFlag is zero, every
        // entry is written.
        Iterator<Map.Entry<String, List<String>>> iterator = params.entrySet().iterator();

        while(true) {
            if(!iterator.hasNext()) {
                Logger.log(strings[1] + dump.toString());
                return request;
            }

            Map.Entry<String, List<String>> entry = iterator.next();
            dump.append(entry.getKey());
            dump.append(strings[2]);
            dump.append(entry.getValue());
            dump.append("\n");
            if(flag != 0) {
                break;
            }
        }

        return request;
    }

    /**
     * With pinning on, records a fixed property in merchantProperties and installs pins for
     * pinHost. Because buildParams and buildCardRequest copy that map in, every request built
     * afterwards carries the property. With pinning off, or when controlFlag is nonzero,
     * installDefaultPins runs.
     */
    void configurePinning(boolean pinned) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        if(pinned) {
            this.merchantProperties.put(strings[6], strings[5]);
            PinnedConnections.installPins(pinHost);
            if(PaymentMethodType.controlFlag == 0) {
                return;
            }
        }

        PinnedConnections.installDefaultPins();
    }

    /**
     * Each easypay value is optional. A null value leaves whatever params already holds for that
     * key, such as a merchant property, while a non-null value replaces it.
     */
    private void addEasypayParams(PaymentOptions options, Map<String, String> params) {
        if(options.getEasypayTitle() != null) {
            params.put(strings[15], options.getEasypayTitle());
        }

        if(options.getEasypayDescription() != null) {
            params.put(strings[13], options.getEasypayDescription());
        }

        if(options.getEasypayPaymentInfo() != null) {
            params.put(strings[14], options.getEasypayPaymentInfo());
        }

    }

    /**
     * Locks the same monitor as the build methods, so a key change cannot fall between signing and
     * building one request.
     */
    synchronized void setSigningKey(String key) {
        this.signer.setKey(key);
    }

    /**
     * Always adds the card marker pair. Only a PFCARD method among the methods adds the two extra
     * pairs, and the second value follows cardOptions.isEnabled().
     */
    private void addCardParams(CardOptions cardOptions, Collection<PaymentMethod> methods, Map<String, String> params) {
        params.put(strings[33], strings[5]);
        if(this.containsType(methods, PaymentMethodType.PFCARD)) {
            params.put(strings[31], strings[34]);
            String key = strings[35];
            String value;
            if(cardOptions.isEnabled()) {
                value = strings[36];
            } else {
                value = strings[34];
            }

            params.put(key, value);
        }

        Logger.log(strings[32] + cardOptions.getLabel() + strings[37] + strings[35] + " " + cardOptions.isEnabled());
    }

    /**
     * Write order decides which value survives a duplicate key: the options' properties come
     * first, then the fixed and payment values, then this.merchantProperties, then easypay,
     * payment info, customer and card values.
     */
    private Map<String, List<String>> buildParams(Payment payment, PaymentOptions options, Collection<PaymentMethod> methods, String extraParam, CardOptions cardOptions) {
        int flag = PaymentMethodType.controlFlag;
        // Copying keeps the options' own map unchanged. HashMap has no defined order, so the map
        // that toListMap returns follows this map's iteration order rather than the order of the
        // puts.
        HashMap params = new HashMap(options.getMerchantProperties());
        String testModeKey = strings[23];
        String testModeValue;
        if(this.testMode) {
            testModeValue = strings[5];
        } else {
            testModeValue = strings[26];
        }

        params.put(testModeKey, testModeValue);
        params.put(strings[24], this.token);
        params.put(strings[46], Locale.getDefault().getLanguage());
        // The pair is added only for a positive amount; an amount of zero or less leaves it out.
        if(payment.getAmount() > 0) {
            params.put(strings[47], strings[36]);
        }

        if(extraParam != null) {
            params.put(strings[48], extraParam);
        }

        // Payment, method and merchant values go in before this.merchantProperties, so those
        // properties can replace them.
        this.addPaymentParams(payment, params);
        this.addMethodParams(options, methods, params);
        this.addMerchantParams(params);
        params.put(strings[45], strings[41]);
        params.put(strings[29], strings[5]);
        // With controlFlag zero, auto settlement selects strings[42] and its absence selects
        // strings[44]. A nonzero flag makes both paths end on strings[44].
        if(options.isAutoSettlement()) {
            params.put(strings[43], strings[42]);
            if(flag != 0) {
                params.put(strings[43], strings[44]);
            }
        } else {
            params.put(strings[43], strings[44]);
        }

        // Entries from the constructor map, including the one configurePinning adds, override any
        // equal key written above.
        params.putAll(this.merchantProperties);
        // The values written from here on are applied after the merchant properties, so they win
        // on equal keys.
        this.addEasypayParams(options, params);
        this.applyPaymentInfo(methods, options, params);
        if(cardOptions != null) {
            this.addCardParams(cardOptions, methods, params);
        }

        // Method identifiers are added after the conversion because one key holds several values,
        // one per method. For example, two methods give a two-element list under strings[40].
        Map<String, List<String>> result = this.toListMap(params);
        if(methods != null) {
            Iterator<PaymentMethod> iterator = methods.iterator();

            while(iterator.hasNext()) {
                PaymentMethod method = iterator.next();
                this.addValue(result, strings[40], method.getType().getIdentifier());
                if(flag != 0) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns true at the first method whose type matches. Null methods count as containing
     * nothing, so each branch that calls this is skipped.
     */
    private boolean containsType(Collection<PaymentMethod> methods, PaymentMethodType type) {
        int flag = PaymentMethodType.controlFlag;
        if(methods != null) {
            Iterator<PaymentMethod> iterator = methods.iterator();

            while(iterator.hasNext()) {
                if(iterator.next().getType() == type) {
                    return true;
                }

                if(flag != 0) {
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Builds the card request from a copy of extraParams. Unlike buildParams, it signs with the
     * no-argument sign and formats the card expiry through ExpiryFormatter. merchantProperties are
     * applied after the card values, so they override them on equal keys.
     */
    synchronized SignedRequest buildCardRequest(Payment payment, AliasPaymentMethodCreditCard card, String identifier, Map<String, String> extraParams) {
        int flag = PaymentMethodType.controlFlag;
        String signature = this.signer.sign();
        HashMap params = new HashMap(extraParams);
        params.put(strings[25], identifier);
        params.put(strings[24], this.token);
        // Amount is sent as its decimal string; for example, 1250 becomes "1250".
        params.put(strings[18], Integer.toString(payment.getAmount()));
        params.put(strings[19], payment.getReference());
        params.put(strings[28], ExpiryFormatter.formatMonth(card.getExpiryDateMonth()));
        params.put(strings[27], ExpiryFormatter.formatYear(card.getExpiryDateYear()));
        params.put(strings[22], this.callback.merchantVersion());
        params.put(strings[21], this.callback.merchantCode());
        String testModeKey = strings[23];
        String testModeValue;
        if(this.testMode) {
            testModeValue = strings[5];
        } else {
            testModeValue = strings[26];
        }

        params.put(testModeKey, testModeValue);
        params.putAll(this.merchantProperties);
        params.put(strings[29], strings[5]);
        Map<String, List<String>> listParams = this.toListMap(params);
        SignedRequest request = new SignedRequest(signature, listParams, charsetName);
        if(PaymentMethod.enabled) {
            flag++;
            PaymentMethodType.controlFlag = flag;
        }

        return request;
    }

    /**
     * Like the other request methods, pairs a request object with its own error message from the
     * table and leaves failure mapping to run.
     */
    ResponseData execute(RequestBody body) throws BusinessException, TechnicalException, SSLException {
        return this.run(new ExecuteBasicRequest(this, body), strings[30]);
    }

    /**
     * Description is optional. A null description leaves any existing value for that key in place.
     */
    private void addPaymentParams(Payment payment, Map<String, String> params) {
        params.put(strings[18], Integer.toString(payment.getAmount()));
        params.put(strings[19], payment.getReference());
        params.put(strings[17], payment.getCurrency());
        if(payment.getDescription() != null) {
            params.put(strings[16], payment.getDescription());
        }

    }

    /**
     * Static accessors like this one let code that holds a PaymentApi reach its private fields and
     * methods.
     */
    static String getToken(PaymentApi api) {
        return api.token;
    }

    MapResponse executeMap(String path, Map<String, String> params) throws BusinessException, TechnicalException, SSLException {
        return this.run(new ExecuteMapRequest(this, path, params), strings[20]);
    }

    /**
     * Logs the target, endpoint and body before sending. The content type is the given type joined
     * by strings[8] to the charset name, and the body bytes use that same charset, so the header
     * matches the encoding.
     */
    private InputStream openStream(URL url, String body, String contentType) throws IOException {
        Logger.log(new StringBuilder()
                .append(strings[10])
                .append(url.toString())
                .append(strings[9])
                .append(this.endpoint)
                .append(strings[11])
                .append(body).toString());
        Charset charset;
        // StandardCharsets exists from Android API level 19, which is why this check guards it.
        // With controlFlag zero, API 19 and above post as UTF-8; lower levels or a nonzero flag
        // use charsetName.
        if(Build.VERSION.SDK_INT >= 19) {
            charset = StandardCharsets.UTF_8;
            if(PaymentMethodType.controlFlag == 0) {
                return PinnedConnections.postData(url, this.endpoint, contentType + strings[8] + charset.name(), body.getBytes(charset));
            }

            charset = Charset.forName(charsetName);
        } else {
            charset = Charset.forName(charsetName);
        }

        return PinnedConnections.postData(url, this.endpoint, contentType + strings[8] + charset.name(), body.getBytes(charset));
    }

    /**
     * Reads the whole stream into one string and logs it before returning it.
     */
    private String readResponse(InputStream stream) throws IOException {
        String response = PinnedConnections.readAll(stream);
        Logger.log(response);
        return response;
    }

    StringHolder requestToken(Payment payment, String path, PaymentMethodType type) throws BusinessException, TechnicalException, SSLException {
        return this.run(new TokenRequest(this, path, payment, type), strings[38]);
    }

    /**
     * Builds the query without card options and puts the signature in front of it. Unlike
     * buildSignedRequest, the signature is computed after the parameters are built.
     */
    synchronized String buildQuery(Payment payment, PaymentOptions options, Collection<PaymentMethod> methods, String extraParam) {
        int flag = PaymentMethodType.controlFlag;
        Map<String, List<String>> params = this.buildParams(payment, options, methods, extraParam, (CardOptions)null);

        String query;
        try {
            query = QueryEncoder.encode(params, charsetName);
        } catch (UnsupportedEncodingException e) {
            // TechnicalException is thrown here without a throws clause, so it must be an
            // unchecked exception type.
            throw new TechnicalException(strings[3], e);
        }

        Logger.log(strings[4] + query);
        StringBuilder dump = new StringBuilder();
        Iterator<Map.Entry<String, List<String>>> iterator = params.entrySet().iterator();

        while(true) {
            if(!iterator.hasNext()) {
                Logger.log(strings[1] + dump.toString());
                break;
            }

            Map.Entry<String, List<String>> entry = iterator.next();
            dump.append(entry.getKey());
            dump.append(strings[2]);
            dump.append(entry.getValue());
            dump.append("\n");
            if(flag != 0) {
                break;
            }
        }

        // The result is the signature text followed directly by the encoded query, with no
        // separator added here.
        StringBuilder result = (new StringBuilder()).append(this.signer.sign(extraParam != null));
        return result.append(query).toString();
    }

    synchronized void resetSigner() {
        this.signer.reset();
    }

    /**
     * Catch order matters. MalformedURLException and SSLException both extend IOException, so they
     * must be caught before the general IOException branch. SSLException is rethrown unchanged,
     * which is why the method declares it. Other I/O failures become NetworkException. A runtime
     * failure prints its stack trace and becomes TechnicalException, which carries only the
     * message text and no cause.
     */
    private <T> T run(Fetchable<T> fetchable, String errorMessage) throws BusinessException, TechnicalException, SSLException {
        try {
            return fetchable.call();
        } catch (MalformedURLException e) {
            throw new TechnicalException(errorMessage, e);
        } catch (SSLException e) {
            throw e;
        } catch (IOException e) {
            throw new NetworkException(errorMessage, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new TechnicalException(errorMessage + " " + e.getMessage());
        }
    }

    /**
     * The signer's test mode is fixed here and cannot change later. The properties map and
     * callback are kept by reference.
     */
    PaymentApi(Map<String, String> merchantProperties, String token, String endpoint, boolean testMode, ResponseCallback callback) {
        this.merchantProperties = merchantProperties;
        this.token = token;
        this.endpoint = endpoint;
        this.testMode = testMode;
        this.callback = callback;
        this.signer = new RequestSigner(testMode);
    }

    StatusResponse status(String path, String body) throws BusinessException, TechnicalException, SSLException {
        return this.run(new DetailRequest(this, path, body), strings[0]);
    }

    /**
     * Creates the list on the first value for a key and appends after that, so repeated keys keep
     * all their values in call order.
     */
    private void addValue(Map<String, List<String>> params, String key, String value) {
        List<String> values = params.get(key);
        if(values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }

        values.add(value);
    }

    static String readResponseFrom(PaymentApi api, InputStream stream) throws IOException {
        return api.readResponse(stream);
    }

    ResultMap fetchResult(String path, Map<String, String> params) throws BusinessException, TechnicalException, SSLException {
        return this.run(new RemoteRequest(this, path, params), strings[7]);
    }

    /**
     * Wraps each single value in a one-element list. While controlFlag is zero, every entry is
     * copied.
     */
    private Map<String, List<String>> toListMap(Map<String, String> params) {
        int flag = PaymentMethodType.controlFlag;
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            this.addValue(result, entry.getKey(), entry.getValue());
            if(flag != 0) {
                break;
            }
        }

        return result;
    }

    static InputStream openStreamFor(PaymentApi api, URL url, String body, String contentType) throws IOException {
        return api.openStream(url, body, contentType);
    }

    static Map getMerchantProperties(PaymentApi api) {
        return api.merchantProperties;
    }

    /**
     * Returns at once, because the request runs on a newly started thread on each call.
     */
    void startPaymentRequest(Payment payment, String path, Map<String, String> params) {
        (new PaymentRequestThread(this, payment, path, params)).start();
    }

    JsonResponse executeFlag(String path, String body, boolean flag) throws BusinessException, TechnicalException, SSLException {
        return this.run(new ExecuteFlagRequest(this, flag, path, body), strings[12]);
    }

    /**
     * merchantCode goes under strings[50] here but under strings[21] in buildCardRequest. The
     * version key strings[22] is the same in both.
     */
    private void addMerchantParams(Map<String, String> params) {
        params.put(strings[51], this.callback.merchantName());
        params.put(strings[22], this.callback.merchantVersion());
        params.put(strings[50], this.callback.merchantCode());
    }

    /**
     * Builds that start after this call send the new token.
     */
    void setToken(String token) {
        this.token = token;
    }

    JSONObject executeJson(String path, String body) throws BusinessException, TechnicalException, SSLException {
        return this.run(new ExecuteJsonRequest(this, path, body), strings[39]);
    }

    ResultMap requestResult(Payment payment, PaymentMethodType type, PaymentOptions options) throws BusinessException, TechnicalException, SSLException {
        return this.run(new ExecuteTypeRequest(this, payment, type, options), strings[49]);
    }

    /**
     * Builds that start after this call read merchant name, version and code from the new
     * callback.
     */
    void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    static RequestSigner getSigner(PaymentApi api) {
        return api.signer;
    }
}
