/*
 * Builds a form-urlencoded query string from a map of keys to lists of values. Keys and values are
 * encoded in the given charset, and the pairs are joined with '&' in the map's iteration order.
 */
package net.valdelia.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Encodes parameters as an application/x-www-form-urlencoded query (key=value&amp;...).
 */
public final class QueryEncoder {
    private QueryEncoder() {
    }

    public static String encode(Map<String, List<String>> params, String charsetName) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            // A key with several values is repeated, once per value.
            for (String value : entry.getValue()) {
                // The separator test looks at the builder, not at the loop, so a key with an empty
                // list adds nothing, no stray '&' appears, and an empty map yields "".
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is encoded as empty, e.g. "q=", and URLEncoder turns a space into
                // '+'.
                query.append(URLEncoder.encode(entry.getKey(), charsetName)).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value, charsetName));
            }
        }
        return query.toString();
    }
}
