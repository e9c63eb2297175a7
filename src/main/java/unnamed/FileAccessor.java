/*
 * Random-access writes to a download file: seek, write, resize, flush-and-sync, and close.
 */
package unnamed;

import java.io.IOException;

public interface FileAccessor {
    void write(byte[] data, int offset, int length) throws IOException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void seek(long point) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;

    void close() throws IOException;
}
