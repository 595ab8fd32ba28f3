package com.pelmeria.android.ifxcore.identifier;

import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * Identifier of a model that is not stored on the server (temp and ad hoc models): an Ident32
 * whose id the core hands out once per process, so each one is unique.
 */
@Proxy
public class IdentTemp extends Ident32 {
    /**
     * Wraps an existing native peer without requesting a new id.
     */
    protected IdentTemp(long cPeer) {
        super(cPeer);
    }

    /**
     * Takes a new id from the core on each call.
     */
    public IdentTemp() {
        super(createTemp());
    }

    public static native IdentTemp createTemp();
}
