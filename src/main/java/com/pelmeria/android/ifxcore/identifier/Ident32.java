/*
 * Identifier backed by a 32-bit integer, created natively from an int, a decimal string, bytes or
 * a reader. Instances order by integer value, and static helpers convert between int arrays,
 * Ident32 arrays and Ident lists, returning null for null input. The deprecated public
 * constructors each build a native object and adopt it through the inherited copy constructor.
 */
package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.JNIReaderWrapper;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.util.ArrayList;
import java.util.List;

@Proxy
public class Ident32 extends Ident implements Comparable<Ident32> {
    protected Ident32(long cPeer) {
        super(cPeer);
    }

    protected Ident32(Ident32 ident32) {
        super(ident32);
    }

    @Deprecated
    public Ident32() {
        // Builds an id of 0 and adopts its peer.
        super(createWithId32(0));
    }

    @Deprecated
    public Ident32(String identifier) {
        super(Ident32.createWithIdentifier(identifier));
    }

    @Deprecated
    public Ident32(int id32) {
        super(createWithId32(id32));
    }

    @Deprecated
    public Ident32(byte[] bytes) {
        super(createWithBytes(bytes));
    }

    public static Ident32 createWithIdentifier(String identifier) {
        // Parses the string as a decimal int, so "42" gives id 42; text that is not a number or is
        // outside int range throws NumberFormatException.
        return Ident32.createWithId32(Integer.parseInt(identifier));
    }

    public static Ident32 createWithBytes(byte[] bytes) {
        // A placeholder with id 0 is created first, then overwritten by init from the serialized
        // bytes.
        Ident32 ident32 = Ident32.createWithId32(0);
        ident32.init(bytes);
        return ident32;
    }

    public static Ident32 createWithReader(ResourceReader resourceReader) {
        if (resourceReader instanceof JNIReader) {
            return createWithReader((JNIReader) resourceReader);
        } else {
            return createWithReader(JNIReaderWrapper.createWithManagedReader(resourceReader));
        }
    }

    public static Ident32 zero() {
        return createWithId32(0);
    }

    public static native Ident32 createWithId32(int id32);

    public static native Ident32 createWithReader(JNIReader resourceReader);

    public final native int getId32();

    @Override
    public int compareTo(Ident32 other) {
        // Returns the difference of the two ids, so comparing 3 with 5 gives -2.
        return this.getId32() - other.getId32();
    }

    /**
     * Null input gives null; otherwise each int becomes a new Ident32 and the list keeps the input
     * order.
     */
    public static List<Ident> from(int[] ints) {
        if (ints == null) {
            return null;
        }
        int length = ints.length;

        List<Ident> identList = new ArrayList<>(length);
        for (int id32 : ints) {
            Ident32 ident32 = Ident32.createWithId32(id32);
            identList.add(ident32);
        }

        return identList;
    }

    /**
     * Same conversion as from, but into an array of the same length.
     */
    public static Ident32[] toIdent32Array(int[] ints) {
        if (ints == null) {
            return null;
        }
        Ident32[] ident32Array = new Ident32[ints.length];
        for (int i = 0; i < ints.length; i++) {
            ident32Array[i] = createWithId32(ints[i]);
        }
        return ident32Array;
    }

    /**
     * A null array gives null; a null element makes getId32 throw NullPointerException.
     */
    public static int[] toIntArray(Ident32[] ident32Array) {
        if (ident32Array == null) {
            return null;
        }
        int[] ints = new int[ident32Array.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = ident32Array[i].getId32();
        }
        return ints;
    }

}
