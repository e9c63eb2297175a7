package unnamed;

import java.nio.ByteBuffer;

public final class BitSetWriter extends BufferBase {

    public BitSetWriter putBuffer(int index, ByteBuffer buffer) {
        super.init(index, 1, buffer);

        return this;
    }

    public boolean isBitSet(int index) {
        return buffer.get(super.offsetOf(index)) != 0;
    }
}
