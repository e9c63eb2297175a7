/*
 * Reads the fixed fields of a 64-bit ELF file header from a RandomAccessReader at their standard
 * offsets, in the byte order the caller gives. Every read in the constructor shares one scratch
 * buffer. The entry factories pass the same reader, together with this header, to each entry they
 * create.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends Elf.ByteOrderInfo {

    public final RandomAccessReader source;

    public ElfHeader(boolean bigEndian, RandomAccessReader source) throws IOException {
        this.bigEndian = bigEndian;
        this.source = source;

        // Eight bytes covers the widest field read, the 64-bit table offsets at 32 and 40.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = source.readInt(buffer, 16L);
        programHeaderOffset = source.readLong(buffer, 32L);
        sectionHeaderOffset = source.readLong(buffer, 40L);
        programHeaderEntrySize = source.readInt(buffer, 54L);
        programHeaderCount = source.readInt(buffer, 56L);
        sectionHeaderEntrySize = source.readInt(buffer, 58L);
        sectionHeaderCount = source.readInt(buffer, 60L);
        sectionNameIndex = source.readInt(buffer, 62L);
    }

    @Override
    public Elf.TrackEntry getTrackEntry(int index) throws IOException {
        return new TrackEntryImpl(this.source, this, index);
    }

    @Override
    public Elf.BoxEntry getBoxEntry(long offset) throws IOException {
        return new BoxEntryImpl(this.source, this, offset);
    }

    @Override
    public Elf.AtomEntry getAtomEntry(long offset, int size) throws IOException {
        return new AtomEntryImpl(this.source, this, offset, size);
    }
}
