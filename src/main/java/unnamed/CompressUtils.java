/*
 * Holds three static helpers: one maps a type string to an integer code, one closes an output
 * stream and logs failures instead of throwing, and one compresses a byte array with zlib deflate.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public final class CompressUtils {


    /**
     * 类型字符串转数值：preins 为 2，maint 为 1，其余为 0。
     */
    public static int parseAdType(String type){
        if ("preins".equals(type)){
            return 2;
        }
        // "preins" gives 2 and "maint" gives 1. Any other value, including null, gives 0, because
        // equals is called on the literal.
        return "maint".equals(type)? 1 :0;
    }



    /**
     * 关闭流。
     */
    public static void closeStream2(OutputStream stream){
        // A null stream is ignored, and an IOException from close is logged and swallowed, so
        // callers never see a close failure.
        try {
            if (stream != null){
                stream.close();
            }

        }catch (IOException e){
            DebugLog.error("StreamUtil", "closeStream(): Exception: close OutputStream error!");

        }
    }

    public static byte[] deflateBytes(byte[]unzippedBytes){
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Deflater def = new Deflater();
        def.setInput(unzippedBytes);
        def.finish();
        byte[]tmp = new byte[1024];
        // After finish(), each deflate call fills at most 1024 bytes, so the loop runs until all
        // output is drained; for example, 3000 compressed bytes come out in passes of 1024, 1024
        // and 952.
        while(!def.finished()){
            int count = def.deflate(tmp);
            stream.write(tmp,0,count);
        }
        byte[]resultBytes = stream.toByteArray();
        // end() frees the Deflater's native memory; closing a ByteArrayOutputStream has no effect
        // on the array already taken.
        def.end();
        closeStream2(stream);
        return resultBytes;
    }

}
