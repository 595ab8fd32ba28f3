/*
 * Creates and converts domain keys backed by native objects. Keys from other DomainKey
 * implementations are rebuilt natively from their id and qualifier, while native keys pass through
 * unchanged. The array helpers apply this conversion, or creation by id, element by element and
 * keep input order. Equality follows the shared DomainKey rule, and the hash is cached after its
 * first computation.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;

import java.util.Collection;
import java.util.Iterator;

/**
 * JNI implementation of {@link DomainKey}
 */
@Proxy
public class JNIDomainKey extends JNIObject implements DomainKey {
    protected JNIDomainKey(long nativePointer) {
        super(nativePointer);
    }

    public static native JNIDomainKey withId(int id);

    public static native JNIDomainKey withIdAndQualifier(int id, JNIDomainQualifier domainQualifier);

    /**
     * Converts the qualifier first so the native overload taking a JNIDomainQualifier can be
     * called; a null qualifier converts to null.
     */
    public static JNIDomainKey withIdAndQualifier(int id, DomainQualifier qualifier) {
        JNIDomainQualifier jniQualifier = JNIDomainQualifier.withDomainQualifier(qualifier);
        return JNIDomainKey.withIdAndQualifier(id, jniQualifier);
    }

    public static JNIDomainKey[] arrayWithIds(int ... ids) {
        JNIDomainKey[] k = new JNIDomainKey[ids.length];
        int row = 0;
        for (int id: ids) {
            k[row++] = withId(id);
        }
        return k;
    }

    public static JNIDomainKey[] arrayWithIds(Collection<Integer> ids) {
        JNIDomainKey[] k = new JNIDomainKey[ids.size()];
        int row = 0;
        for (Iterator<Integer> it = ids.iterator(); it.hasNext();) {
            k[row++] = withId(it.next());
        }
        return k;
    }

    public static JNIDomainKey[] arrayWithKeys(DomainKey... keys) {
        JNIDomainKey[] k = new JNIDomainKey[keys.length];

        int rowNumber = 0;
        for (DomainKey key : keys) {
            k[rowNumber++] = withDomainKey(key);
        }
        return k;
    }

    public static JNIDomainKey withDomainKey(DomainKey key) {
        JNIDomainKey jniKey;
        // Returns the same instance for native keys, so no new native object is created.
        if (key instanceof JNIDomainKey) {
            jniKey = (JNIDomainKey) key;
        } else {
            jniKey = JNIDomainKey.withIdAndQualifier(key.getId(), JNIDomainQualifier.withDomainQualifier(key.getDomainQualifier()));
        }
        return jniKey;
    }

    @Override
    public boolean equals(Object obj) {
        return DomainKey.equals(this, obj);
    }

    @Override
    public int hashCode() {
        // Computed lazily from two native calls and then cached; 0 means not yet computed.
        if(_hashcode == 0) {
            _hashcode = DomainKey.calculateHashCode(getId(), getDomainQualifier());
        }
        return _hashcode;
    }

    @Override
    public native int getId();

    @Override
    public native JNIDomainQualifier getDomainQualifier();

    private int _hashcode = 0;
}
