package unnamed;

import java.nio.ByteBuffer;

public final class FlatTable extends BufferBase {


    public FlatTable init(int bytei, ByteBuffer bytebuffer) {
        reset(bytei, 4, bytebuffer);
        return this;
    }

    public int getInt(int i) {
        return buffer.getInt(elementOffset(i));
    }

    public long getUnsignedInt(int i) {
        return ((long) getInt(i)) & 0xffffffffL;
    }
}
