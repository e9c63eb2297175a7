/*
 * Holds cached media bytes in memory as a ProxyCacheSource. append grows the array, read serves
 * slices from an offset, and complete records that no more data will come. data and completed are
 * volatile, and append swaps in a new array instead of writing into the old one.
 */
package unnamed;

import com.danikula.videocache.ProxyCacheException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class ByteArrayProxyCache implements ProxyCacheSource {

    public volatile byte[] data;
    public volatile boolean completed;

    public ByteArrayProxyCache() {
        this(new byte[0]);
    }

    public ByteArrayProxyCache(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // An offset at or past the current end signals end of data with -1.
        if (offset >= data.length) {
            return -1;
        }
        if (offset > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Too long offset for memory cache " + offset);
        }
        // The stream clips length to the bytes left. Reading length 10 at offset 95 of a 100-byte
        // array copies 5 bytes and returns 5. buffer must hold at least length bytes.
        return new ByteArrayInputStream(data, (int) offset, length).read(buffer, 0, length);
    }

    @Override
    public long available() throws ProxyCacheException {
        return data.length;
    }

    @Override
    public void close() throws ProxyCacheException {

    }

    @Override
    public void complete() {
        this.completed = true;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void append(byte[] newData, int length) throws ProxyCacheException {
        Preconditions.checkNotNull(data);
        Preconditions.checkArgument(length >= 0 && length <= newData.length);

        // With 4 existing bytes and length 3, the result is a 7-byte array with the new bytes at
        // indexes 4 to 6. Only the first length bytes of newData are used.
        byte[] appended = Arrays.copyOf(data, data.length + length);
        System.arraycopy(newData, 0, appended, data.length, length);
        data = appended;
    }
}
