/*
 * Reads one-byte boolean elements from a ByteBuffer. putBuffer binds it through BufferBase.init
 * with element size 1, and isBitSet treats any nonzero byte as true.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BooleanVector extends BufferBase {

    public BooleanVector putBuffer(int index, ByteBuffer buffer) {
        super.init(index, 1, buffer);

        return this;
    }

    public boolean isBitSet(int index) {
        return buffer.get(super.offsetOf(index)) != 0;
    }
}
