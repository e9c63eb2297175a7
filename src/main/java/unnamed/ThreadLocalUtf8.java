/*
 * Replaces the flatbuffers Utf8 codec with JDK UTF-8 charset coders, keeping one encoder, decoder
 * and scratch buffer per thread. encodedLength encodes the whole sequence into that buffer and
 * remembers the sequence object. encodeUtf8 reuses the result when it is given the same object, so
 * the usual length-then-encode pair encodes only once. decodeUtf8 reads a byte range through a
 * duplicate, leaving the caller's position and limit untouched.
 */
package unnamed;

import com.google.flatbuffers.Utf8;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

public class ThreadLocalUtf8 extends Utf8 {
    /**
     * Charset coders and the scratch buffer hold mutable state, so each thread gets its own.
     */
    public static final ThreadLocal<CodecState> encoderCache = ThreadLocal.withInitial(() -> new CodecState());

    @Override
    public int encodedLength(CharSequence charSequence) {
        CodecState codecState = encoderCache.get();
        // Worst-case size. UTF-8's maxBytesPerChar is 3.0, so 10 chars reserve 30 bytes. A new
        // buffer is at least 128 bytes, and an existing one is reused when it is large enough.
        int length = (int) (charSequence.length() * codecState.encoder.maxBytesPerChar());
        if (codecState.buffer == null || codecState.buffer.capacity() < length) {
            codecState.buffer = ByteBuffer.allocate(Math.max(128, length));
        } else {
            ((Buffer) codecState.buffer).clear();
        }
        // Remembered by identity so that encodeUtf8 can skip a second encoding.
        codecState.sequence = charSequence;
        CharBuffer chars;
        if (charSequence instanceof CharBuffer) {
            chars = (CharBuffer) charSequence;
        } else {
            chars = CharBuffer.wrap(charSequence);
        }
        // Malformed input, such as an unpaired surrogate, is an error result and is rethrown as
        // IllegalArgumentException.
        CoderResult result = codecState.encoder.encode(chars, codecState.buffer, true);
        if (result.isError()) {
            try {
                result.throwException();
            } catch (CharacterCodingException e) {
                throw new IllegalArgumentException("bad character encoding", e);
            }
        }
        ((Buffer) codecState.buffer).flip();
        // After the flip, remaining is the number of bytes written.
        return codecState.buffer.remaining();
    }

    @Override
    public void encodeUtf8(CharSequence charSequence, ByteBuffer byteBuffer) {
        CodecState codecState = encoderCache.get();
        // A different object with equal content is encoded again.
        if (codecState.sequence != charSequence) {
            encodedLength(charSequence);
        }
        byteBuffer.put(codecState.buffer);
    }

    @Override
    public String decodeUtf8(ByteBuffer byteBuffer, int offset, int length) {
        CodecState codecState = encoderCache.get();
        CharsetDecoder charsetDecoder = codecState.decoder;
        // The per-thread decoder is reset before each reuse.
        charsetDecoder.reset();
        // The duplicate shares the bytes but has its own position and limit.
        ByteBuffer duplicate = byteBuffer.duplicate();
        ((Buffer) duplicate).position(offset);
        ((Buffer) duplicate).limit(offset + length);
        try {
            return charsetDecoder.decode(duplicate).toString();
        } catch (CharacterCodingException e) {
            throw new IllegalArgumentException("Bad encoding", e);
        }
    }

    public static class CodecState {
        public final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        public final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
        public CharSequence sequence = null;
        public ByteBuffer buffer = null;
    }
}
