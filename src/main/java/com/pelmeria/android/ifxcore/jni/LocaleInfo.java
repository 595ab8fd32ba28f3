package com.pelmeria.android.ifxcore.jni;

/**
 * The locale the core uses for requests and localized resources.
 */
public interface LocaleInfo {
    /**
     * Language and country are set separately, so a caller may change one alone.
     */
    void setLanguageCode(String languageCode);

    void setCountryCode(String countryCode);
}
