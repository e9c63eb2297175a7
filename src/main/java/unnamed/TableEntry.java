package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the two 4-byte values of the 8-byte entry at the given index.
 */
public class TableEntry extends Mp4BoxParser.AtomEntry {

  public TableEntry(RandomAccessReader backingFile, Mp4BoxParser.ByteOrderInfo byteOrderInfo, long offset, int entryOffset) throws
          IOException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order((byteOrderInfo.bigEndian) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    long readOffset = offset + entryOffset * 8;
    this.first = backingFile.readInt(buffer, readOffset);
    this.second = backingFile.readInt(buffer, readOffset + 4);
  }

}
