/*
 * Represents a domain qualifier held in native memory and converts other qualifier implementations
 * into it by copying each component and its value through a builder. Equality with another native
 * qualifier follows JNIObject's pointer-then-native check, while any other qualifier is compared
 * by string representation.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainQualifier;

/**
 * JNI implementation of {@link DomainQualifier}
 */
public class JNIDomainQualifier extends JNIObject implements DomainQualifier {
    protected JNIDomainQualifier(long nativePointer) {
        super(nativePointer);
    }

    public static JNIDomainQualifier withDomainQualifier(DomainQualifier domainQualifier) {
        if (domainQualifier == null) {
            return null;
        }
        // Native qualifiers are returned as they are, so no native copy is made.
        if (domainQualifier instanceof JNIDomainQualifier) {
            return (JNIDomainQualifier)domainQualifier;
        } else {
            JNIDomainQualifierBuilder builder = JNIDomainQualifierBuilder.init();
            for (String component : domainQualifier.getComponents())
            {
                builder.add(component, domainQualifier.getValueForComponent(component));
            }
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JNIDomainQualifier)
        {
            return super.equals(obj);
        }
        else if (obj instanceof DomainQualifier)
        {
            DomainQualifier other = (DomainQualifier)obj;
            return stringRepresentation().equals(other.stringRepresentation());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on the string representation so it agrees with the string comparison used for
        // non-native qualifiers.
        return stringRepresentation().hashCode();
    }

    public static native JNIDomainQualifier withString(String domain);

    @Override
    public native String stringRepresentation();

    @Override
    public native String[] getComponents();

    @Override
    public native String getValueForComponent(String key);
}
