/*
 * Writes encoded bytes straight to an OutputStream, one call per byte or block, with no buffering
 * or flushing of its own.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.io.OutputStream;

public class StreamResourceWriter extends AbstractResourceWriter implements ResourceWriter {
    protected OutputStream _os;

    public StreamResourceWriter(OutputStream os) {
        _os = os;
    }

    @Override
    protected void doWriteBytes(byte[] values) throws IOException {
        _os.write(values);
    }

    @Override
    protected void doWriteByte(byte value) throws IOException {
        // OutputStream.write(int) keeps only the low eight bits of the sign-extended byte.
        _os.write(value);
    }
}
