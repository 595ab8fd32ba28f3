/*
 * Turns ISO country codes into country names shown in a given locale, the default locale, or a
 * locale built from a language code. The list variants keep the input's order and length and map
 * each code with the single-code method. That method falls back to the code itself when no name is
 * found.
 */
package com.pelmeria.android.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryUtil {


    private CountryUtil() {
    }

    public static List<String> transformCountryCodesToNames(List<String> isoCountryCodes) {
        return transformCountryCodesToNames(getDefaultLocale(), isoCountryCodes);
    }

    public static List<String> transformCountryCodesToNames(String language, List<String> isoCountryCodes) {
        return transformCountryCodesToNames(new Locale(language), isoCountryCodes);
    }

    public static List<String> transformCountryCodesToNames(Locale locale, List<String> isoCountryCodes) {
        // The list is sized to the input. A null list throws NullPointerException here.
        List<String> countryNames = new ArrayList<>(isoCountryCodes.size());
        for (String isoCountryCode : isoCountryCodes) {
            countryNames.add(transformCountryCodeToName(locale, isoCountryCode));
        }
        return countryNames;
    }

    public static String transformCountryCodeToName(String isoCountryCode) {
        return transformCountryCodeToName(getDefaultLocale(), isoCountryCode);
    }

    public static String transformCountryCodeToName(Locale locale, String isoCountryCode) {
        String countryName = null;
        if (isoCountryCode != null) {
            // The locale has an empty language and only the region set. For example, region "DE"
            // shown in an English locale gives "Germany".
            Locale loc = new Locale("", isoCountryCode);
            countryName = loc.getDisplayCountry(locale);
        }
        // A null code returns null, and an empty code returns the empty code unchanged.
        if (TextUtils.isEmpty(countryName)) {
            // Return iso country code
            return isoCountryCode;
        }
        return countryName;
    }


    private static Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
