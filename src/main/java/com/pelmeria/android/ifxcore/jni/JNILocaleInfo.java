/*
 * Native-backed LocaleInfo. Both setters are native, so each code goes straight to the core object
 * this proxy wraps.
 */
package com.pelmeria.android.ifxcore.jni;

/**
 * JNI implementation of {@link LocaleInfo}
 */
@Proxy
public class JNILocaleInfo extends JNIObject implements LocaleInfo {
    protected JNILocaleInfo(long nativePointer) {
        super(nativePointer);
    }

    @Override
    public native void setLanguageCode(String languageCode);

    @Override
    public native void setCountryCode(String countryCode);
}
