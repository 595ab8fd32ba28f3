/*
 * Static helpers that gather device and app details for a location report: package and version,
 * last known location, local IP addresses, the active network interface, storage size, a serial
 * read from a content provider, and identifiers kept in shared preferences or in a file on
 * external storage. They also sign report data with an HMAC, hash strings, compute a short hex
 * checksum, compare split version strings and read Base64 assets. Constant strings are unmasked
 * once by loadString during class initialization, and the debug and verbose logging switches are
 * read from system properties at that time, so logging cannot be toggled later. The public
 * reverseFlag is read by several methods and changes their paths, mostly by stopping loops early;
 * within this class only isVersionAtLeast assigns it.
 */
package app.storage.util;

import app.location.report.AppInfo;
import app.location.report.ExternalFileStore;
import app.location.report.ReportData;
import app.location.report.LocationReporter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;

import ch.datatrans.payment.PaymentMethod;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class DeviceUtils {
    /**
     * Private constructor: the class has only static members and is never instantiated.
     */
    private DeviceUtils() {

    }

    /**
     * Constants for byte-to-hex formatting; the two 0x20 lengths cut hex output to 32 characters.
     */
    private static final int BYTE_MASK = 0xFF;
    private static final int BYTE_RADIX = 0x100;
    private static final int HEX_RADIX = 0x10;
    private static final int HASH_HEX_LENGTH = 0x20;
    private static final int SHORT_HASH_LENGTH = 0x20;

    /**
     * Character codes bounding '0'-'9', 'A'-'F' and 'a'-'f', used by computeChecksum4 to keep only
     * hex digits.
     */
    private static final int CHAR_DIGIT_ZERO = 0x30;
    private static final int CHAR_DIGIT_NINE = 0x39;
    private static final int CHAR_LOWER_F = 0x66;
    private static final int CHAR_UPPER_A = 0x41;
    private static final int CHAR_UPPER_F = 0x46;
    private static final int CHAR_LOWER_A = 0x61;

    /**
     * computeChecksum4 works on groups of four hex digits, and each full group yields one checksum
     * character.
     */
    private static final int SEGMENT_SIZE = 0x4;
    private static final int BLOCK_SIZE = 0x4;
    private static final int UNIT = 0x01;

    /**
     * Shared mutable switch read at the start of several methods; it starts false, and in this
     * class only a failed comparison in isVersionAtLeast may change it.
     */
    public static boolean reverseFlag;

    public static final String EMPTY = "";

    /**
     * Shared-preferences file name and key for the stored device id, both used by getOrStoreId.
     */
    private static final String idPrefKey = loadString("");

    private static final String fallbackValue = loadString("");

    /**
     * Selection argument passed to the serial content-provider query.
     */
    private static final String selectionArg = loadString("");

    /**
     * Charset name used when converting between bytes and strings in the Base64 and device-id
     * code.
     */
    private static final String charsetName = loadString("");

    /**
     * HMAC algorithm name, itself held in Base64 and decoded by signTransaction before
     * Mac.getInstance.
     */
    private static final String hmacAlgorithm = loadString("");

    public static final String fallbackTag = loadString("");

    /**
     * Serves both as the preferences file name and as the key of the launch counter.
     */
    private static final String launchCountKey = loadString("");

    /**
     * Message and name table indexed by position throughout the class; the order of entries must
     * stay in step with every index that reads it.
     */
    private static final String decodedStrings [] = new String[] {
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString(""),
            loadString("")
    };

    /**
     * Tag for debug messages, built from the two class names.
     */
    private static final String logTag =  LocationReporter.class.getSimpleName() + EMPTY + DeviceUtils.class.getSimpleName();

    /**
     * When false, logDebug, logDebugError and logDebugJson write nothing.
     */
    private static final boolean debugEnabled = resolveDebug();

    /**
     * When false, logPrintln and logPrintlnWithTrace write nothing.
     */
    private static final boolean verboseEnabled = resolveVerbose();

    /**
     * Null when parsing fails; getSerialFromProvider then returns null without querying.
     */
    private static final Uri serialProviderUri = resolveSerialUri();

    // Stored strings are masked by XOR with a rolling five-value pattern.
    private static String loadString(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key value depends on the index modulo 5, so the pattern restarts every five
            // characters; index 7, for example, uses the third value, 73. XOR is its own inverse,
            // so applying the same pattern again restores the input, and intern() makes equal
            // results share one instance.
            final int position = i % 5;
            chars[i] = (char) (chars[i] ^ (position == 0 ? 47 : position == 1 ? 41 : position == 2 ? 73 : position == 3 ? 44 : 46));
        }
        return new String(chars).intern();
    }

    private static Uri resolveSerialUri() {
        try {
            return Uri.parse(loadString(""));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean resolveVerbose() {
        // Boolean.valueOf yields true only for "true" in any letter case, so an unset or other
        // value gives false.
        return Boolean.valueOf(System.getProperty(loadString(""), Boolean.FALSE.toString()));
    }

    private static boolean resolveDebug() {
        return Boolean.valueOf(System.getProperty(loadString(""), Boolean.FALSE.toString()));
    }

    /**
     * Always returns an AppInfo with the package name set; the version name stays unset when the
     * package manager cannot find the package, which is only logged.
     */
    public static AppInfo getAppInfo(Context context) {
        final AppInfo r = new AppInfo();
        r.setPackageName(context.getPackageName());
        try {
            String versionName = context.getPackageManager().getPackageInfo(r.getPackageName(), 0).versionName;
            r.setVersionName(versionName);
        } catch (final PackageManager.NameNotFoundException ignored) {
            logDebugError(logTag, decodedStrings[0], ignored);
        }
        return r;
    }

    /**
     * Asks only enabled providers, walking the list from the end, and returns the first non-null
     * last-known fix; null when no provider has one or the manager throws a runtime exception such
     * as a SecurityException for missing location permission. With reverseFlag set it stops after
     * the last provider whatever that returns.
     */
    public static Location findLastLocation(LocationManager locationManager) {
        final boolean rf = reverseFlag;
        Location loc = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (int i = providers.size() - 1; i >= 0; i--) {
                loc = locationManager.getLastKnownLocation(providers.get(i));
                if (rf || loc != null) break;
            }
        } catch (final RuntimeException e) {
            logDebugError(logTag, decodedStrings[17], e);
        }
        return loc;
    }

    public static <T> T castIfInstance(final Object obj, final Class<T> type) {
        // A null obj, or one that is not the given type or a subtype, gives null.
        return obj != null && type.isAssignableFrom(obj.getClass()) ? type.cast(obj) : null;
    }

    /**
     * Returns defaultValue when the map is null, the key is absent or maps to null, or the value
     * has the wrong type; only the wrong-type case logs, at error level with a stack trace, when
     * verbose logging is on. A key holding Integer 5 requested as String, for example, returns the
     * default.
     */
    public static <T> T getTypedValue(final Map<String, Object> map, final Class<T> type, final String key,
                                      final T defaultValue) {
        final T value;
        if (map == null) {
            value = defaultValue;
        } else {
            final Object obj = map.get(key);
            if (obj == null) {
                value = defaultValue;
            } else if (type.isAssignableFrom(obj.getClass())) {
                value = type.cast(obj);
            } else {
                logPrintlnWithTrace(Log.ERROR, fallbackTag, decodedStrings[24] + key,
                    new Exception(decodedStrings[24] + key));
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * Reads an id from a file in a directory under external storage and, when the content is
     * blank, writes a fresh UUID there so later calls read the same value. Any exception, such as
     * lacking storage access, is only logged and the method returns whatever storedDeviceId held
     * at that point, which starts as the empty string.
     */
    public static String getStoredDeviceId() {
        String storedDeviceId = EMPTY;
        try {
            final ExternalFileStore externalFileStore = new ExternalFileStore();

            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + decodedStrings[14];
            externalFileStore.setDirectory(path);

            final String deviceIdFile = decodedStrings[15];
            storedDeviceId = externalFileStore.readFile(deviceIdFile);

            if (EMPTY.equals(storedDeviceId.trim())) {
                // The UUID is assigned before the write, so if writeFile throws, the new id is
                // still returned but not stored.
                storedDeviceId = generateUuid(true);
                externalFileStore.writeFile(deviceIdFile, storedDeviceId.getBytes(charsetName));
            }
        } catch (final Exception e) {
            logDebugError(logTag, decodedStrings[13], e);
        }
        return storedDeviceId;
    }

    /**
     * Builds the message from the leading, numeric and trailing parts, keys an HMAC with the
     * decoded key plus the numeric part, and returns the first 32 hex characters of the MAC. With
     * leading "A", numeric 12 and trailing "B", the message is "A12B" and the key is the decoded
     * key followed by "12". Checked exceptions such as an unknown algorithm or invalid key are
     * rethrown unchecked.
     */
    public static String signTransaction(final ReportData reportData, final String encodedKey) {
        try {
            final boolean rf  = reverseFlag;
            String secretToEncryptWith = "";
            String transactionData = "";
            if (!isEmptyValue(reportData.leadingPart) || !isEmptyValue(reportData.trailingPart)
                    || !isEmptyValue(reportData.numericPart)) {
                if (!isEmptyValue(reportData.leadingPart)) {
                    transactionData += reportData.leadingPart;
                }

                transactionData += reportData.numericPart;

                if (!isEmptyValue(reportData.trailingPart)) {
                    transactionData += reportData.trailingPart;
                }

                // When the numeric part is empty, the message is rebuilt from the other two parts
                // only, dropping what it added above; with numeric 0, "A0B" becomes "AB".
                if (isEmptyValue(reportData.numericPart)) {
                    transactionData = EMPTY;

                    if (!isEmptyValue(reportData.leadingPart)) {
                        transactionData += reportData.leadingPart;
                    }

                    if (!isEmptyValue(reportData.trailingPart)) {
                        transactionData += reportData.trailingPart;
                    }
                }
            } else {
                // with every part empty, the flagged path joins the parts to an empty string
                transactionData = rf ? EMPTY : fallbackValue;
                PaymentMethod.b = rf ? !PaymentMethod.b : PaymentMethod.b;
            }

            final String hAlg = decodeBase64(hmacAlgorithm);

            // The numeric part joins the key only when it is non-empty, so a zero or null part
            // leaves the decoded key unchanged.
            if (!isEmptyValue(reportData.numericPart)) {
                secretToEncryptWith = decodeBase64(encodedKey);

                secretToEncryptWith = secretToEncryptWith + reportData.numericPart;
            } else {
                secretToEncryptWith = decodeBase64(encodedKey);
                secretToEncryptWith = rf ? secretToEncryptWith + reportData.numericPart : secretToEncryptWith;
            }

            final Mac mac = Mac.getInstance(hAlg);
            // getBytes() without a charset uses the platform default, which on Android is UTF-8,
            // for both key and message.
            mac.init(new SecretKeySpec(secretToEncryptWith.getBytes(), hAlg));
            final byte[] bytes = mac.doFinal(transactionData.getBytes());
            final StringBuffer buffer = new StringBuffer();

            for (int k = 0; k < bytes.length; k++) {
                // Adding 0x100 before formatting in base 16 always gives three digits whose
                // leading 1 is dropped, so each byte yields exactly two hex digits; 0x0A becomes
                // 0x10A, then "10a", then "0a".
                buffer.append(Integer.toString((bytes[k] & BYTE_MASK) + BYTE_RADIX, HEX_RADIX).substring(1));

                if (rf) {
                    break;
                }
            }
            // 32 hex characters correspond to the first 16 MAC bytes.
            return buffer.toString().substring(0, HASH_HEX_LENGTH);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads an asset, Base64-decodes its text and turns the bytes into a string with charsetName;
     * IO errors are rethrown unchecked.
     */
    public static String readBase64Asset(Context context, String path) {
        final boolean rf  = reverseFlag;
        try {
            final AssetManager assetManager = context.getAssets();
            final InputStream ins = assetManager.open(path);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(ins));

            final StringBuilder str = new StringBuilder();
            while (true) {
                String mLine = reader.readLine();

                if (mLine == null) {
                    reader.close();
                    break;
                }

                // Lines are joined without separators, so Base64 text wrapped over several lines
                // becomes one string.
                str.append(mLine);

                if (rf) {
                    break;
                }
            }
            final byte[] bytesToDecrypt = Base64.decode(str.toString(), Base64.DEFAULT);
            return new String(bytesToDecrypt, charsetName);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Looks the key up in the app's manifest meta-data; returns defaultValue when there is no
     * meta-data bundle, the key is absent or the package lookup fails, each path logging a
     * different debug message.
     */
    public static String getMetaDataString(Context context, String metaKey, String defaultValue) {
        try {
            logDebug(logTag, decodedStrings[10] + metaKey);
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                logDebug(logTag, decodedStrings[12] + metaKey);
                return ai.metaData.getString(metaKey, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logDebugError(logTag, decodedStrings[9] + metaKey, e);
        }

        logDebug(logTag, decodedStrings[11] + metaKey);
        return defaultValue;
    }

    /**
     * Hashes the input with the algorithm named in the table and returns the first 32 hex
     * characters; null or empty input is replaced by a fixed table entry before hashing. Checked
     * exceptions are rethrown unchecked.
     */
    public static String digestHex(final String input) {
        try {
            final boolean rf  = reverseFlag;
            final String source = isEmptyValue(input) ? decodedStrings[23] : input;
            final MessageDigest algorithm = MessageDigest.getInstance(decodedStrings[22]);
            algorithm.update(source.getBytes());
            final byte[] digested = algorithm.digest();
            final StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < digested.length; i++) {
                hexString.append(Integer.toString((digested[i] & BYTE_MASK) + BYTE_RADIX, HEX_RADIX).substring(1));

                if (rf) {
                    break;
                }
            }
            return hexString.toString().substring(0, SHORT_HASH_LENGTH);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static String getStringValue(Map<String, Object> map, String key, String defaultVal) {
        // Values that are not Strings give defaultVal.
        return getTypedValue(map, String.class, key, defaultVal);
    }

    /**
     * Walks every interface and address, skips loopback, and always keeps IPv4 addresses but keeps
     * IPv6 ones only when ipv6 is true. An exception ends the walk and returns the addresses
     * gathered so far; with reverseFlag set the list comes back empty.
     */
    public static List<String> getIpAddresses(final boolean ipv6) {
        final boolean rf = reverseFlag;
        final List<String> ipAddresses = new ArrayList<String>();
        try {
            final Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                final NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();

                if (rf) {
                    break;
                }
                final Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (rf) {
                        return ipAddresses;
                    }
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    final String hostAddress = inetAddress.getHostAddress();
                    if (inetAddress instanceof Inet6Address) {
                        // IPv6 addresses are only collected on request
                        if (ipv6) {
                            ipAddresses.add(hostAddress);
                        }
                        continue;
                    }
                    ipAddresses.add(hostAddress);
                }
            }
        } catch (Exception e) {
            logDebugError(logTag, decodedStrings[3], e);
        }
        return ipAddresses;
    }

    public static void logPrintln(int logLevel, String tag, String message) {
        if (verboseEnabled) {
            Log.println(logLevel, tag, message);
        }
    }

    /**
     * Appends a newline and the full stack trace of t to the message.
     */
    public static void logPrintlnWithTrace(int logLevel, String tag, String message, final Throwable t) {
        if (verboseEnabled) {
            Log.println(logLevel, tag, message + "\n" + Log.getStackTraceString(t));
        }
    }

    /**
     * Null is ignored and an IOException is only logged, so this can be called from finally blocks
     * without adding a throw.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException e) {
            logDebugError(logTag, decodedStrings[25], e);
        }
    }

    /**
     * Keeps only hex digits of the input, sums their values plus one, and emits one hex character
     * per full group of four digits; at most the first four characters are returned. Null input,
     * or fewer than four hex digits, returns null.
     */
    public static String computeChecksum4(String concatenatedHashes) {
        final boolean rf  = reverseFlag;
        if (concatenatedHashes == null) {
            return null;
        } else {
            final StringBuilder checksumSB = new StringBuilder();
            final List<Integer> hexEquivalent = new ArrayList<Integer>();
            int remainder = 0;
            for (int i = 0; i < concatenatedHashes.length(); i++) {

                char digit = concatenatedHashes.charAt(i);
                if (rf) {
                    break;
                } else {
                    if ((digit >= CHAR_DIGIT_ZERO && digit <= CHAR_DIGIT_NINE)
                            || (digit >= CHAR_UPPER_A && digit <= CHAR_UPPER_F)
                            || (digit >= CHAR_LOWER_A && digit <= CHAR_LOWER_F)) {

                        // The digit becomes a one-character string so Integer.parseInt can read it
                        // in base 16, giving 0-15 for either letter case.
                        String character = EMPTY + digit + EMPTY;

                        int hexVal = Integer.parseInt(character, HEX_RADIX);

                        remainder += hexVal;

                        hexEquivalent.add(hexVal);
                    }
                }
            }

            // For input "1234" the digit sum is 10, so the offset becomes 11.
            remainder = (remainder + 1);
            // Trailing digits past a multiple of four still count in the sum but yield no
            // character; ten hex digits give two groups.
            final int usableCount = hexEquivalent.size() - hexEquivalent.size() % SEGMENT_SIZE;
            for (int j = 0; j < usableCount; j += BLOCK_SIZE) {
                // the last digit of each group of four selects which digit of the group is used
                int checksumChar = (hexEquivalent.get(hexEquivalent.get(j + 3) % SEGMENT_SIZE + j) + remainder)
                        % HEX_RADIX;
                checksumSB.append(Integer.toHexString(checksumChar));

                if (rf) {
                    break;
                }
            }

            final String checksumString = checksumSB.toString();

            int checksumLength = checksumString.length();

            String checksumValue;

            // An empty result is returned as null rather than as an empty string.
            if (checksumLength != 0) {
                checksumValue = checksumString.length() < BLOCK_SIZE ?
                        checksumString : checksumString.substring(0, BLOCK_SIZE);
            } else {
                checksumValue = null;
            }

            return checksumValue;

        }

    }

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logDebugError(String tag, String message, final Throwable t) {
        if (debugEnabled) {
            Log.d(tag, message, t);
        }
    }

    /**
     * A null object logs a fixed table entry instead of throwing.
     */
    public static void logDebugJson(final String tag, JSONObject jsonObject) {
        if (debugEnabled) {
            String message = jsonObject != null ? jsonObject.toString() : decodedStrings[26];
            Log.d(tag, message);
        }
    }

    /**
     * Checks on the application context whether the calling process or this app holds the
     * permission; any exception counts as not granted.
     */
    public static boolean hasPermission(final Context context, String permission) {
        try {
            return context.getApplicationContext().checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
        } catch (final Exception e) {
            logDebugError(logTag, decodedStrings[3], e);
            return false;
        }
    }

    /**
     * True when at least one activity that accepts the default category can handle the intent.
     */
    public static boolean isIntentResolvable(final PackageManager packageManager, final Intent intent) {
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && activities.size() > 0;
    }

    /**
     * Null, an empty String and Long or Integer zero count as empty, and so does every other type;
     * a Boolean or a Double 3.5, for example, also reports empty.
     */
    public static boolean isEmptyValue(final Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return value == null || ((String) value).isEmpty();
        } else if (value instanceof Long) {
            if (((long) value) == 0L) {
                return true;
            } else {
                return false;
            }
        } else if (value instanceof Integer) {
            if (((int) value) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A null defaultValue throws NullPointerException on unboxing whenever the key is missing,
     * null or not a Boolean.
     */
    public static boolean getBooleanValue(final Map<String, Object> paramsMap, final String key,
                                          final Boolean defaultValue) {
        return getTypedValue(paramsMap, Boolean.class, key, defaultValue);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order, or an empty string when
     * there is none.
     */
    public static String getFirstIpAddress() {
        List<String> addresses = getIpAddresses(false);

        String result = "";
        if (!addresses.isEmpty()) {
            result = addresses.get(0);
        }
        return result;
    }

    /**
     * Total bytes as block size times block count; the cast makes the product long, since
     * 4096-byte blocks times 1,000,000 blocks already exceed the int range. Returns 0 when StatFs
     * rejects the path.
     */
    public static long getTotalStorageBytes() {
        long result = 0;
        try {
            final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            result = (long) statFs.getBlockSize() * statFs.getBlockCount();
        } catch (final IllegalArgumentException e){
            logDebugError(logTag, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * Returns null unless the URI parsed and the permission named in the table is held; otherwise
     * reads column 1 of the first row as a decimal long and returns it in hex, so "255" becomes
     * "ff". A null cursor, no rows, fewer than two columns or a null or non-numeric value also
     * give null, and an opened cursor is closed on every path.
     */
    public static String getSerialFromProvider(final Context context) {
        if (serialProviderUri == null || !hasPermission(context, decodedStrings[16])) {
            return null;
        }
        final Cursor cursorSN = context.getContentResolver().query(serialProviderUri, null, null, new String[] { selectionArg },
            null);
        if (cursorSN == null) {
            return null;
        }
        try {
            if (!cursorSN.moveToFirst() || cursorSN.getColumnCount() < 2) {
                return null;
            }
            final long serialNumber = Long.parseLong(cursorSN.getString(1));
            return Long.toHexString(serialNumber);
        } catch (NumberFormatException nfe) {
            return null;
        } finally {
            cursorSN.close();
        }
    }

    /**
     * Splits both strings with the table separator, skips equal leading parts and compares the
     * first differing part numerically; when one list is a prefix of the other, the longer one is
     * greater. True when the first is greater or equal: parts [1,10] against [1,9] give true,
     * [1,2] against [1,2,1] give false. A non-numeric differing part throws NumberFormatException,
     * and a false result may flip reverseFlag.
     */
    public static boolean isVersionAtLeast(final String lowerLimit, final String higherLimit) {
        final boolean rf  = reverseFlag;

        final String[] lowerVers = lowerLimit.split(decodedStrings[19]);
        final String[] higherVers = higherLimit.split(decodedStrings[19]);

        logDebug(decodedStrings[20], decodedStrings[18] + lowerLimit);
        logDebug(decodedStrings[20], decodedStrings[21] + higherLimit);

        int firstIndex = 0;
        // the flagged path bounds the index by the second version's length
        int boundary = lowerVers.length;
        Integer checkFlag;
        while (firstIndex < lowerVers.length && firstIndex < higherVers.length) {
            if (rf) {
                boundary = higherVers.length;
                break;
            } else {
                if (!lowerVers[firstIndex].equals(higherVers[firstIndex])) {
                    break;
                }
                firstIndex++;
            }
        }

        if (firstIndex < boundary && firstIndex < higherVers.length) {
            checkFlag = Integer.signum(
                    Integer.valueOf(lowerVers[firstIndex])
                            .compareTo(Integer.valueOf(higherVers[firstIndex])));
            if (rf) {
                checkFlag = Integer.signum(
                        Integer.valueOf(lowerVers.length).compareTo(Integer.valueOf(higherVers.length)));
            }
        } else {
            checkFlag = Integer.signum(
                    Integer.valueOf(lowerVers.length).compareTo(Integer.valueOf(higherVers.length)));
        }

        if (checkFlag >= 0) {
            return true;
        } else {
            reverseFlag = !PaymentMethod.b ? rf : !rf;
            return false;
        }
    }

    /**
     * Stores the count plus one, restarting at 1 when the stored value is zero or negative or has
     * reached Integer.MAX_VALUE, so the counter never overflows; commit() writes synchronously.
     */
    public static void incrementLaunchCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(launchCountKey, 0);
        int count = pref.getInt(launchCountKey, 0);

        SharedPreferences.Editor ed = pref.edit();

        int i = (count <= 0 || count >= Integer.MAX_VALUE ? 1 : count + 1);
        ed.putInt(launchCountKey, i);

        ed.commit();
    }

    /**
     * Returns the name of the first interface that is up, has addresses and starts with one of
     * three table prefixes; null when none matches or listing the interfaces fails.
     */
    public static String getActiveInterfaceName() {
        final boolean rf  = reverseFlag;
        final Iterator<NetworkInterface> iterator;
        try {

            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            iterator = interfaceList.iterator();
        } catch (Exception e) {
            logDebugError(logTag, decodedStrings[3], e);
            return null;
        }
        try {
            while (iterator.hasNext()) {
                final NetworkInterface currentInterface = iterator.next();
                if (!currentInterface.isUp() || currentInterface.getInterfaceAddresses().size() == 0) {
                    continue;
                }
                final String name = currentInterface.getName();
                if (name.startsWith(decodedStrings[1])
                        || name.startsWith(decodedStrings[4])
                        || name.startsWith(decodedStrings[2])) {
                    return name;
                }
                if (rf) return null;
            }
        } catch (Exception e) {
            logDebugError(logTag, decodedStrings[3], e);
        }
        return null;
    }

    /**
     * A passed id that differs from the saved one is saved and returned; otherwise the saved id is
     * returned, and when that is empty a new UUID is saved and returned. Saved "A" with null
     * passed gives "A"; nothing saved and null passed gives a fresh UUID.
     */
    public static String getOrStoreId(Context context, String deviceID) {
        SharedPreferences settings = context.getSharedPreferences(idPrefKey,
                0);
        String pref = settings.getString(idPrefKey,
                EMPTY);
        SharedPreferences.Editor editor = settings.edit();
        if (deviceID != null && !deviceID.equals(pref)) {
            editor.putString(idPrefKey, deviceID);
            editor.commit();
            if (!reverseFlag) return deviceID;
        } else {
            deviceID = pref;
        }
        if (!deviceID.equals(EMPTY)) return deviceID;

        deviceID = generateUuid(true);
        editor.putString(idPrefKey, deviceID);
        editor.commit();
        return deviceID;
    }

    /**
     * Encodes with the platform default charset and NO_WRAP, so the result has no line breaks.
     */
    public static String encodeBase64(final String stringEncoded) {
        byte[] privateBytes = stringEncoded.getBytes();
        return new String(Base64.encodeToString(privateBytes, Base64.NO_WRAP));
    }

    public static String generateUuid(boolean normal) {
        if (normal) {
            // Returns the standard 36-character hyphenated form.
            return UUID.randomUUID().toString();
        }
        return UUID.randomUUID().toString().replaceAll("", "");
    }

    /**
     * Reverses encodeBase64 only when both sides use the same charset; malformed input makes
     * Base64.decode throw IllegalArgumentException.
     */
    public static String decodeBase64(final String data) throws UnsupportedEncodingException {
        return new String(Base64.decode(data, Base64.NO_WRAP), charsetName);
    }


    /**
     * On API 14 and later, joins two system properties named in the table with fixed table text
     * around them; null when either is unset or on older versions.
     */
    public static String getSystemPropertyPair() {

        if (Build.VERSION.SDK_INT >= 14) {
            String firstValue = System.getProperty(decodedStrings[5]);
            if (firstValue != null) {
                String secondValue = System.getProperty(decodedStrings[6]);
                if (secondValue != null) {
                   return decodedStrings[8] + firstValue + decodedStrings[7] + secondValue;
                }
            }
        }

        return null;
    }

    public static String getLaunchCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(launchCountKey,
                0);
        // Returns the counter as a decimal string, "0" when it was never incremented.
        return EMPTY + pref.getInt(launchCountKey, 0);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
