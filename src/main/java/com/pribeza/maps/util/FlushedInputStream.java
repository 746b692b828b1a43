/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends, rather
 * than returning after one short skip.
 */
package com.pribeza.maps.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FlushedInputStream extends FilterInputStream {

    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;

        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // When the wrapped skip makes no progress, one byte is read to tell a stall from the
            // end of the stream; -1 ends the loop.
            if (bytesSkipped == 0L) {
                int currentByte = read();
                if (currentByte < 0) {
                    break;
                } else {
                    bytesSkipped = 1L;
                }
            }
            totalBytesSkipped += bytesSkipped;
        }

        return totalBytesSkipped;
    }
}
