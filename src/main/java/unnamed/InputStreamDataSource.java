/*
 * Serves a SeekableStream to Android media code as a MediaDataSource. It tracks the stream offset
 * in position and serves reads only within what the stream reports as available. It reports an
 * unknown size, and close does nothing.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamDataSource extends MediaDataSource {
    /**
     * Offset of the next byte the stream will deliver; -1 after a failed read or an IOException,
     * which forces a seek on the next call.
     */
    public long position;
    public final SeekableStream source;

    public InputStreamDataSource(SeekableStream seekableStream) {
        super();
        this.source = seekableStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 tells MediaDataSource that the total size is unknown.
        return -1L;
    }

    @Override
    public final int readAt(long j, byte[] bArr, int i, int i2) {
        SeekableStream seekableStream = this.source;
        InputStream inputStream = seekableStream.stream;
        // A zero-length request returns 0 before the stream is touched.
        if (i2 == 0) {
            return 0;
        }
        try {
            if (j >= 0) {
                long j2 = this.position;
                if (j2 != j) {
                    // Positions beyond the buffered data cannot be reached
                    if (j2 < 0 || j < j2 + inputStream.available()) {
                        seekableStream.seek(j);
                        this.position = j;
                    } else {
                        return -1;
                    }
                }
                // Clamps the request to what is buffered: asking for 4096 bytes with 1000
                // available reads at most 1000.
                if (i2 > inputStream.available()) {
                    i2 = inputStream.available();
                }
                int read = seekableStream.read(bArr, i, i2);
                if (read >= 0) {
                    this.position += read;
                    return read;
                }
                // A negative read marks the end of data, so position becomes invalid.
                this.position = -1L;
                return -1;
            }
            return -1;
        } catch (IOException unused) {
            this.position = -1L;
            return -1;
        }
    }
}
