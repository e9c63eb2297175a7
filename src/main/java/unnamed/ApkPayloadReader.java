/*
 * Reads the ID-value pairs stored in an APK's signing block and returns the value under one ID,
 * either as bytes or as UTF-8 text. readIdValueBlocks opens the file read-only, finds the block
 * with ApkSigningBlockUtil and maps each ID to a buffer. getPayload takes one buffer, and
 * copyRemaining turns its remaining bytes into a new array. An I/O error, a missing signing block
 * or an absent ID gives null instead of an exception.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkPayloadReader {
    public static byte[] getPayload(File file, int id) {
        Map<Integer, ByteBuffer> data = readIdValueBlocks(file);
        if (data == null) return null;

        ByteBuffer bb = data.get(id);
        if (bb == null) return null;

        return copyRemaining(bb);
    }

    public static String getPayloadText(File file, int id) {
        byte[] payload = getPayload(file, id);
        if (payload == null) return null;

        try {
            return new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset so that slices of a
     * larger array work; for example, offset 8, position 2 and limit 10 copy array[10..18). The
     * buffer must be backed by an accessible array, because array() throws on direct or read-only
     * buffers.
     */
    public static byte[] copyRemaining(ByteBuffer bb) {
        byte[] array = bb.array();
        int off = bb.arrayOffset();
        int start = off + bb.position();
        int end = off + bb.limit();
        return Arrays.copyOfRange(array, start, end);
    }

    public static Map<Integer, ByteBuffer> readIdValueBlocks(File file) {
        Map<Integer, ByteBuffer> data = null;
        try {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            try {
                raf = new RandomAccessFile(file, "r");
                channel = raf.getChannel();
                ByteBuffer buffer = (ByteBuffer) ApkSigningBlockUtil.findApkSigningBlock(channel).getFirst();
                data = ApkSigningBlockUtil.findIdValues(buffer);
            } catch (IOException e) {
            } finally {
                // The channel is closed before the file, and both close errors are ignored, so a
                // map that was already read is still returned.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (SignatureNotFoundException e) {
            // 没有签名块时返回 null
        }
        return data;
    }
}
