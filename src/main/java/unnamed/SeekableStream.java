/*
 * Gives an InputStream a seek by marking its start once, then resetting to that mark and skipping
 * forward on each seek. The stream's mark and reset must work, and positions count from where the
 * stream stood when it was wrapped.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** A stream marked at its start, so that any position can be reached again. */
public final class SeekableStream {
    public final InputStream stream;

    public SeekableStream(InputStream stream) {
        this.stream = stream;
        // A readlimit of Integer.MAX_VALUE keeps the mark valid however far reading goes, for
        // streams that honour the limit.
        stream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long position) throws IOException {
        stream.reset();
        long left = position;
        while (left > 0) {
            long skipped = stream.skip(left);
            // skip may return 0 before the end. The loop stops then without an error, so a seek
            // past the end leaves the stream wherever skipping stopped.
            if (skipped <= 0) {
                break;
            }
            left -= skipped;
        }
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }
}
