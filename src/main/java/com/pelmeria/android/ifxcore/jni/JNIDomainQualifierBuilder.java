package com.pelmeria.android.ifxcore.jni;

/**
 * Collects the components of a domain qualifier, then builds the native qualifier.
 */
@Proxy
public class JNIDomainQualifierBuilder extends JNIObject {
    protected JNIDomainQualifierBuilder(long nativePointer) {
        super(nativePointer);
    }

    public static native JNIDomainQualifierBuilder init();

    /**
     * A component added twice keeps the later value.
     */
    public native void add(String component, String value);

    /**
     * Call add for every component first, since the qualifier is made from the components
     * collected so far.
     */
    public native JNIDomainQualifier build();
}
