/*
 * Reads 32-bit ints from a ByteBuffer-backed vector through BufferBase. init sets the vector's
 * start with an element size of 4, and each getter reads element i at the offset elementOffset
 * computes.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IntVector extends BufferBase {


    public IntVector init(int vectorOffset, ByteBuffer bytebuffer) {
        reset(vectorOffset, 4, bytebuffer);
        return this;
    }

    public int getInt(int i) {
        return buffer.getInt(elementOffset(i));
    }

    public long getUnsignedInt(int i) {
        // Masking widens without the sign, so a stored -1 reads as 4294967295.
        return ((long) getInt(i)) & 0xffffffffL;
    }
}
