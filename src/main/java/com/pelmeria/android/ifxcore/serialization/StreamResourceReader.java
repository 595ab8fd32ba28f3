/*
 * Reads encoded values from an InputStream, taking single bytes with read() and fetching fixed
 * byte counts in chunks. Running out of input before a requested byte count throws IOException,
 * while readAllBytes simply drains whatever remains of the stream.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamResourceReader extends AbstractResourceReader implements ResourceReader {
    private InputStream _is;

    public StreamResourceReader(InputStream is) {
        _is = is;
    }

    @Override
    public byte[] read(int count) throws IOException {
        // Chunks of at most 4096 bytes, so a large count allocates only as data arrives.
        var buf = new ByteArrayOutputStream(Math.min(count, 4096));
        var data = new byte[Math.min(count, 4096)];
        int totalRead=0, bytesRead=0;
        while (totalRead<count && bytesRead!=-1) {
            // Asks for no more than remains, so bytes beyond count stay in the stream.
            bytesRead = _is.read(data, 0, Math.min(data.length, count-totalRead));
            if (bytesRead != -1) {
                buf.write(data, 0, bytesRead);
                totalRead += bytesRead;
            }
        }
        // E.g. count 8 with only 5 bytes left throws after consuming those 5.
        if (totalRead != count) {
            throw new IOException("Incorrect number of bytes read (read "+totalRead+", expected "+count+")");
        }
        return buf.toByteArray();
    }

    @Override
    public byte[] readAllBytes() throws IOException {
        int bytesRead;
        var buf = new ByteArrayOutputStream();
        var data = new byte[4096];
        // The loop stops on -1, and also on a read that returns 0.
        while ((bytesRead = _is.read(data)) > 0) {
            buf.write(data, 0, bytesRead);
        }
        return buf.toByteArray();
    }

    @Override
    protected byte doReadByte() throws IOException {
        var c = _is.read();
        if (c==-1) {
            throw new IOException("End of the stream reached");
        }
        return (byte)c;
    }
}
