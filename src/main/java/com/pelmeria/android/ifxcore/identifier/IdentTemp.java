package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * Identifier of a model that is not stored yet (temp and ad hoc models); each one is unique.
 */
@Proxy
public class IdentTemp extends Ident {
    protected IdentTemp(long cPeer) {
        super(cPeer);
    }

    public IdentTemp() {
        super(createTemp());
    }

    public static native IdentTemp createTemp();
}
